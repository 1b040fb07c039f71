/*
 * Exercises the recent-scans screen. Helpers write rows into the recent table as a scan does and
 * copy a stub logo to serve as each row's banner. They then open the screen from the home button
 * and rebuild the activity that button started. List helpers read row names and marks through the
 * adapter; menu helpers long-press a row and pick from the resulting AlertDialog. The campaign
 * pushed at start-up, QAR000D named Autumn Blend, always takes row 0, so scanned rows begin at row
 * 1, newest first.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseMacro;
import com.database.Table_Favourite_Handler;
import com.database.Table_Order_Handler;
import com.database.Table_Recent_Info_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecentTest {

	static final String SERVER = "http://backend.example/staging/mobapi/";
	/**
	 * Stored as each row's action by scanned. OFFER_PAGE is saved as the last scan's page, so that
	 * a tap that opens PAGE proves the row's own action was used.
	 */
	static final String PAGE = SERVER + "web/page.html";
	static final String OFFER_PAGE = SERVER + "web/offer.html";

	@Before
	public void setUp() {
		Device.setUp();
	}

	/**
	 * A banner or photo file as a scan downloads it into the image folder (a folder on this machine, so the name
	 * holds the test run's process id).
	 */
	static File image(String pName) throws IOException {
		// The process id in the name keeps separate test processes from writing the same file.
		// REPLACE_EXISTING lets image be called again for an existing name, which addToFavourites
		// uses to rebuild the expected path.
		File lFile = new File(Constant.RECENT_IMAGE_LOCATION + ProcessHandle.current().pid() + pName);
		Files.copy(new File("stubs/campaignserver/data/img/logo.png").toPath(), lFile.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return lFile;
	}

	/** Stores pCode in the recent table as a scan of it does (ZxingScanPage.doAddToRecentDB). */
	static File scanned(String pCode, String pName, String pType, String pFlag, String pAction) throws IOException {
		File lBanner = image(pCode + "logo.png");
		Table_Recent_Info_Handler lTable = new Table_Recent_Info_Handler(RuntimeEnvironment.getApplication());
		lTable.openDatabaseConnection();
		// Arguments in order: code, code image URL, QR image URL, local banner path, name, type,
		// the two feeds, video URL, scan time, rating count "3", average 4.5, view flag, action
		// and four status strings. The "active" among them is the status that
		// doUpdateRecentStatusFlag later overwrites.
		lTable.doInsertRecord(pCode, SERVER + "img/code.png", SERVER + "img/qr.png", lBanner.getPath(), pName, pType,
				SERVER + "feeds/d_plain.xml", SERVER + "feeds/l_main.xml", SERVER + "video/clip.mp4",
				DateFormat.getDateTimeInstance().format(new Date()), "3", 4.5f, pFlag, pAction, "no", "no", "active", "no");
		lTable.closeDatabase();
		return lBanner;
	}

	/**
	 * Starts the app on its home screen, lets its start-up refresh finish (it pushes one campaign to each new
	 * session), taps pButton and opens the screen that the tap starts.
	 */
	static <T extends Activity> T open(int pButton, Class<T> pScreen) {
		Detail lHome = Device.home();
		lHome.findViewById(pButton).performClick();
		// The tap only records an intent, so next builds and sets up the target screen itself.
		return next(lHome, pScreen);
	}

	/** The screen pFrom started, which must be pScreen, opened with the intent it was given. */
	static <T extends Activity> T next(Activity pFrom, Class<T> pScreen) {
		// The activity is built with the exact intent the source started, so any extras it carried
		// reach the new screen.
		return Robolectric.buildActivity(pScreen, Device.started(pFrom, pScreen)).setup().get();
	}

	static ListView list(Activity pScreen) {
		return (ListView) pScreen.findViewById(R.id.LISTVIEW_RECENT_SCANED);
	}

	/** Row pRow of the list as the adapter binds it. */
	static View row(Activity pScreen, int pRow) {
		// Passing null as convertView makes the adapter inflate a fresh row each call, so rows can
		// be read without laying out the list.
		return list(pScreen).getAdapter().getView(pRow, null, list(pScreen));
	}

	/** The names the list shows, top down; none when the list is hidden. */
	static List<String> names(Activity pScreen) {
		List<String> lNames = new ArrayList<String>();
		// isShown is tested in the loop condition, so a hidden list gives an empty result, not
		// stale adapter rows.
		for (int i = 0; list(pScreen).isShown() && i < list(pScreen).getCount(); i++)
			lNames.add(((TextView) row(pScreen, i).findViewById(R.id.TEXT_VIEW_RECENT_LIST_ROW)).getText().toString());
		return lNames;
	}

	/** The items of the menu that a long press on row pRow shows. */
	static List<String> menu(Activity pScreen, int pRow) {
		// Long press needs a laid-out child, unlike row, so this waits until the list has at least
		// pRow + 1 children.
		Device.waitFor(() -> list(pScreen).getChildCount() > pRow);
		list(pScreen).getChildAt(pRow).performLongClick();
		// The long press's menu is the newest dialog; its items are read as strings from its list
		// adapter.
		ListAdapter lMenu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		List<String> lItems = new ArrayList<String>();
		for (int i = 0; i < lMenu.getCount(); i++)
			lItems.add(lMenu.getItem(i).toString());
		return lItems;
	}

	/** Long-presses row pRow and picks pItem from the menu. */
	static void pick(Activity pScreen, int pRow, String pItem) {
		// menu performs the long press and leaves the dialog open, so the click lands on that same
		// dialog.
		int lItem = menu(pScreen, pRow).indexOf(pItem);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(lItem);
	}

	/** The code's panel shows the image of the code from the server, in place of the loading image, until Back. */
	static void showsTheCode(Activity pScreen) {
		assertEquals(View.VISIBLE, pScreen.findViewById(R.id.LAYOUT_SHARE_CODE).getVisibility());
		ImageView lCode = (ImageView) pScreen.findViewById(R.id.IMAGEVIEW_SHARE_CODE);
		// A resource id of -1 means the drawable was not made from a resource, i.e. the downloaded
		// code image has replaced the loading resource.
		Device.waitFor(() -> shadowOf(lCode.getDrawable()).getCreatedFromResId() == -1);
		// Back first closes the share panel; the asserts that follow check that the screen itself
		// stays open.
		pScreen.onBackPressed();
		assertEquals(View.GONE, pScreen.findViewById(R.id.LAYOUT_SHARE_CODE).getVisibility());
		assertFalse(pScreen.isFinishing());
	}

	private static int visibility(Activity pScreen, int pRow, int pMark) {
		return row(pScreen, pRow).findViewById(pMark).getVisibility();
	}

	@Test
	public void listsTheActiveCampaignsNewestFirst() throws IOException {
		scanned("QAR0001", "Harbour Coffee", "product", "novideo_desc", PAGE);
		scanned("QAR0003", "Coffee Menu", "product", "novideo_list", PAGE);
		scanned("QAR0005", "Roastery Web", "product", "novideo_webview", PAGE);
		Table_Recent_Info_Handler lTable = new Table_Recent_Info_Handler(RuntimeEnvironment.getApplication());
		lTable.openDatabaseConnection();
		// Marking QAR0003 inactive must keep it off the list, so "Coffee Menu" should not show.
		lTable.doUpdateRecentStatusFlag("QAR0003", "inactive");
		lTable.closeDatabase();

		Recent lRecent = open(R.id.IMAGEVIEW_RECENT, Recent.class);
		// The campaign the server pushed at start comes first and is new; the server gives offer states.
		assertEquals(Arrays.asList("Autumn Blend", "Roastery Web", "Harbour Coffee"), names(lRecent));
		assertEquals(View.VISIBLE, visibility(lRecent, 0, R.id.IMAGEVIEW_RECENT_LIST_NEW));
		assertEquals(View.GONE, visibility(lRecent, 1, R.id.IMAGEVIEW_RECENT_LIST_NEW));
		assertEquals(View.GONE, visibility(lRecent, 1, R.id.IMAGEVIEW_RECENT_LIST_OFFER));
		assertEquals(View.VISIBLE, visibility(lRecent, 2, R.id.IMAGEVIEW_RECENT_LIST_OFFER));
		assertEquals(lRecent.getString(R.string.TEXT_PRESS_LONG_TO_DELETE_ADD_FAV),
				((TextView) lRecent.findViewById(R.id.TEXT_PRESS_LONG_TEXT)).getText().toString());
	}

	@Test
	public void aTapOpensTheCampaignByItsOwnFlagAndClearsItsNewMark() throws IOException {
		scanned("QAR0005", "Roastery Web", "product", "novideo_webview", PAGE);
		// The last scan saved another campaign's page.
		new PreferenceValue(RuntimeEnvironment.getApplication()).saveViewAction(OFFER_PAGE);
		Recent lRecent = open(R.id.IMAGEVIEW_RECENT, Recent.class);

		// Row 1 is Roastery Web, whose novideo_webview flag opens NoVideo loading PAGE, not the
		// OFFER_PAGE saved in preferences.
		list(lRecent).performItemClick(null, 1, 0);
		WebView lPage = (WebView) next(lRecent, NoVideo.class).findViewById(R.id.WEBVIEW_NOVIDEO);
		assertEquals(PAGE, shadowOf(lPage).getLastLoadedUrl());

		// Row 0, the pushed campaign, starts AboutCampaign with CONTACT_ME "yes" and becomes the
		// current campaign in preferences.
		list(lRecent).performItemClick(null, 0, 0);
		assertEquals("yes", Device.started(lRecent, AboutCampaign.class).getStringExtra("CONTACT_ME"));
		PreferenceValue lPrefs = new PreferenceValue(lRecent);
		assertEquals("QAR000D", lPrefs.getCampId());
		assertEquals("Autumn Blend", lPrefs.getCampName());
		// The new-mark count in preferences and the table's count of "yes" rows both drop to 0
		// once the new row is opened.
		assertEquals(0, lPrefs.getRecentUpdateCount());
		Table_Recent_Info_Handler lTable = new Table_Recent_Info_Handler(lRecent);
		lTable.openDatabaseConnection();
		assertEquals(0, lTable.getTotalCount("yes"));
		lTable.closeDatabase();
	}

	@Test
	public void addToFavouritesCopiesTheRowOnceAndShareShowsTheCode() throws IOException {
		scanned("QAR0001", "Harbour Coffee", "product", "novideo_desc", PAGE);
		scanned("QAR000B", "Harbour Shop", "order", "novideo_list", PAGE);
		Recent lRecent = open(R.id.IMAGEVIEW_RECENT, Recent.class);
		// A shop campaign cannot be kept or shown.
		assertFalse(menu(lRecent, 1).contains("Add to favourites"));
		assertFalse(menu(lRecent, 1).contains("Share"));
		// Row 2 is Harbour Coffee, QAR0001.
		pick(lRecent, 2, "Share");
		showsTheCode(lRecent);

		pick(lRecent, 2, "Add to favourites");
		// Picked twice to show the second add does not create another favourite row.
		pick(lRecent, 2, "Add to favourites");
		Table_Favourite_Handler lTable = new Table_Favourite_Handler(lRecent);
		lTable.openDatabaseConnection();
		assertEquals(1, lTable.isInFavourite("QAR0001"));
		Cursor lRow = lTable.doGetFavoriteInfoByEstaCode("QAR0001");
		assertEquals("Harbour Coffee", lRow.getString(lRow.getColumnIndex(DatabaseMacro.COLUMN_CAMPNAME_KEY)));
		assertEquals("3", lRow.getString(lRow.getColumnIndex(DatabaseMacro.COLUMN_COUNT_RATE_KEY)));
		assertEquals(4.5f, lRow.getFloat(lRow.getColumnIndex(DatabaseMacro.COLUMN_AVR_RATE_KEY)), 0f);
		assertEquals("novideo_desc", lRow.getString(lRow.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY)));
		// Calling image again recopies the same file and yields the path the favourite row must
		// hold.
		assertEquals(image("QAR0001logo.png").getPath(),
				lRow.getString(lRow.getColumnIndex(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH)));
		lRow.close();
		lTable.closeDatabase();
	}

	@Test
	public void deleteHidesPushedRowsAndRemovesScannedOnesWithTheirBannerUnlessFavourite() throws IOException {
		File lKept = scanned("QAR0001", "Harbour Coffee", "product", "novideo_desc", PAGE);
		File lGone = scanned("QAR0005", "Roastery Web", "product", "novideo_webview", PAGE);
		Recent lRecent = open(R.id.IMAGEVIEW_RECENT, Recent.class);
		// Making Harbour Coffee a favourite first is what keeps its banner when its recent row is
		// deleted below.
		pick(lRecent, 2, "Add to favourites");

		// Row 1 is Roastery Web; deleting it drops it from the list and deletes its banner file.
		pick(lRecent, 1, "Delete");
		assertEquals(Arrays.asList("Autumn Blend", "Harbour Coffee"), names(lRecent));
		assertFalse(lGone.exists());
		// Harbour Coffee has moved up to row 1; its file survives because it is a favourite.
		pick(lRecent, 1, "Delete");
		assertTrue(lKept.exists());
		// Deleting the pushed row as well leaves the list empty, so the no-recent text is shown.
		pick(lRecent, 0, "Delete");
		assertEquals(lRecent.getString(R.string.TEXT_NO_RECENT_FOUND),
				((TextView) lRecent.findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM)).getText().toString());

		Table_Recent_Info_Handler lTable = new Table_Recent_Info_Handler(lRecent);
		lTable.openDatabaseConnection();
		// isInRecent returns 0 for both scanned codes, so their rows are gone from the table.
		assertEquals(0, lTable.isInRecent("QAR0001") + lTable.isInRecent("QAR0005"));
		// The pushed campaign stays, inactive, so that the server does not push it again.
		Cursor lRow = lTable.doGetRecentInfoByEstaCode("QAR000D");
		assertEquals("inactive", lRow.getString(lRow.getColumnIndex(DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY)));
		lRow.close();
		lTable.closeDatabase();
	}

	@Test
	public void afterAnOrderTheListIsRefreshedFromTheServerFirstAndAtCapacityDropsItsOldest() {
		PreferenceValue lPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
		// A session id must exist before the screen asks the server to refresh.
		lPrefs.saveSessionId("s-recent-order");
		Table_Order_Handler lOrders = new Table_Order_Handler(RuntimeEnvironment.getApplication());
		lOrders.openDatabaseConnection();
		// A pending order for the shop campaign; the refresh must clear the order table.
		lOrders.doAddOrder("QAR000B", "1", "Flat white", 3.5f, "5550100");
		lOrders.closeDatabase();
		// fillRecent returns the stored codes; the refresh's new row must push out the last one.
		List<String> lBefore = ZxingScanPageTest.fillRecent(RuntimeEnvironment.getApplication());

		// As Finalorder opens it once the order is sent.
		Intent lIntent = new Intent(RuntimeEnvironment.getApplication(), Recent.class).putExtra("ISSERVERUPDATE", true)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Recent lRecent = Robolectric.buildActivity(Recent.class, lIntent).setup().get();
		Device.waitFor(() -> names(lRecent).indexOf("Autumn Blend") == 0);
		// Every code from before except the last now follows the pushed one; e.g. with codes A, B,
		// C, the list is QAR000D, A, B.
		assertEquals(lBefore.subList(0, lBefore.size() - 1),
				ZxingScanPageTest.recentCodes(lRecent).subList(1, lBefore.size()));
		assertEquals(1, lPrefs.getRecentUpdateCount());
		lOrders.openDatabaseConnection();
		assertEquals(0, lOrders.doGetAllOrders().getCount());
		lOrders.closeDatabase();
	}

	@Test
	public void afterAnOrderAFailedRefreshStillListsTheCampaignsAndTheTitleButtonsWork() throws IOException {
		scanned("QAR0001", "Harbour Coffee", "product", "novideo_desc", PAGE);
		// The paused executor holds background tasks, so the refresh cannot reach the server
		// before it is cancelled.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		Intent lIntent = new Intent(RuntimeEnvironment.getApplication(), Recent.class).putExtra("ISSERVERUPDATE", true);
		Recent lRecent = Robolectric.buildActivity(Recent.class, lIntent).setup().get();
		// The refresh gets no reply, and so cancels itself.
		ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(lRecent, "mUpdateFromServer").cancel(true);
		// Idling the main looper runs the cancellation callbacks, after which the list is built
		// from the table alone.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Harbour Coffee"), names(lRecent));
		// Home still works after the failed refresh; Device.wentHome checks that the home screen
		// opened.
		lRecent.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		Device.wentHome(lRecent);
	}
}
