package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.database.Table_Order_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.ShopStructure;
import com.utilities.PreferenceValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The list screen as a scan opens it. l_main.xml's rows: 0 Espresso (novideo_desc), 1 Latte art (video_desc),
 * 2 Cakes (novideo_list), 3 Cake film (video_list), 4 Roastery (novideo_webview), 5 Roastery film
 * (video_webview), 6 Bean gallery (novideo_scroll), 7 Gallery film (video_scroll).
 */
@RunWith(RobolectricTestRunner.class)
public class ListrssTest {

	private static final String SERVER = "http://backend.example/staging/mobapi/";
	private static final String MAIN = SERVER + "feeds/l_main.xml";

	private PreferenceValue mPrefs;

	@Before
	public void setUp() {
		Device.setUp();
		mPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
	}

	/** What a scan of pCode saves before it opens the list (the session id is the home screen's). */
	private void scanned(String pCode, String pListLink) {
		Device.scanned("5d0c3f2e-7a41-4b8e-9c62-1f3a5b7d9e20", pCode).saveListRssLink(pListLink);
	}

	static ActivityController<Listrss> open() {
		ActivityController<Listrss> lController = Robolectric.buildActivity(Listrss.class).setup();
		// setup() only queues the screen's loads, and settle waits for them.
		settle();
		return lController;
	}

	/** Waits for the screen's loads: AsyncTasks run one after another, so a task queued behind them ends last. */
	static void settle() {
		// Idling first runs what the lifecycle posted, so the screen's tasks are queued before the
		// marker task.
		shadowOf(Looper.getMainLooper()).idle();
		// execute() uses the serial executor, so this empty task runs only after every task queued
		// before it.
		AsyncTask<Void, Void, Void> lLast = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... pParams) {
				return null;
			}
		}.execute();
		Device.waitFor(() -> lLast.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** The titles of the rows the list shows. */
	private static List<String> rows(Activity pList) {
		ListView lView = (ListView) pList.findViewById(R.id.listView1);
		List<String> lTitles = new ArrayList<String>();
		for (int i = 0; i < lView.getAdapter().getCount(); i++)
			lTitles.add(((TextView) lView.getAdapter().getView(i, null, lView).findViewById(R.id.title)).getText().toString());
		return lTitles;
	}

	static void tap(Activity pList, int pRow) {
		((ListView) pList.findViewById(R.id.listView1)).performItemClick(null, pRow, pRow);
	}

	/** A tap on a video row: the video screen, then the list's answer when the video reports back. */
	private static void tapVideo(ActivityController<Listrss> pController, int pRow) {
		tap(pController.get(), pRow);
		// The screen passes the row's position as SELECTED_ID and must get the same id back.
		assertEquals(pRow, videoEnds(pController));
	}

	/** The video screen that a tap opened reports back the SELECTED_ID it was given, as ReplayVideo does: that id. */
	private static int videoEnds(ActivityController<Listrss> pController) {
		Listrss lList = pController.get();
		Intent lVideo = Device.started(lList, ReplayVideo.class);
		// The default of -1 applies when the extra is missing, and no row position equals it.
		int lId = lVideo.getIntExtra("SELECTED_ID", -1);
		// The list is paused as if the video screen were in front. The result arrives before
		// resume, as on a device.
		pController.pause();
		// Only an activity started for a result can receive one.
		shadowOf(lList).receiveResult(lVideo, Activity.RESULT_OK, new Intent().putExtra("SELECTED_ID", lId));
		pController.resume();
		settle();
		return lId;
	}

	private void addToCart() {
		Table_Order_Handler lOrders = new Table_Order_Handler(RuntimeEnvironment.getApplication());
		lOrders.openDatabaseConnection();
		// One row under the current session at 4.50, with the count saved to match it.
		lOrders.doAddOrder(mPrefs.getSessionId(), "1", "Coffee beans", 4.5f, null);
		lOrders.closeDatabase();
		mPrefs.saveOrderCount(1);
	}

	@Test
	public void showsTheFeedAndOfflineItsCopy() {
		scanned("QAR0003", MAIN);
		Listrss lList = open().get();
		assertEquals("Coffee Menu", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals("Drinks, cakes and films", Device.text(lList, R.id.TEXT_LIST_MAIN_SUBHEADING_DESC));
		assertEquals(Arrays.asList("Espresso", "Latte art", "Cakes", "Cake film", "Roastery", "Roastery film",
				"Bean gallery", "Gallery film"), rows(lList));
		assertEquals(SERVER + "img/banner.png", mPrefs.getBannerImage());
		assertEquals(View.VISIBLE, lList.findViewById(R.id.editText_SEARCH_LIST_ITEM).getVisibility());

		// Offline, the list shows the copy saved by the online open above: the same heading and
		// the same 8 rows.
		Device.setNetwork(false);
		Listrss lOffline = open().get();
		assertEquals(8, rows(lOffline).size());
		assertEquals("Coffee Menu", Device.text(lOffline, R.id.TEXT_LIST_MAIN_HEADDING));
		// The server search needs the network, so offline it only shows the network error.
		lOffline.findViewById(R.id.BUTTON_MAIN_SEARCH).performClick();
		assertEquals(lOffline.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());

		// A list never opened online has no copy to show.
		new File("/data/data/com.evrivex/QAR000B/l_shop.xml").delete();
		// With the copy deleted above and the network still off, the list has nothing to show.
		scanned("QAR000B", SERVER + "feeds/l_shop.xml");
		// This clears the search's error toast, so the assertion below sees the one from this
		// open.
		ShadowToast.reset();
		Listrss lNone = open().get();
		assertTrue(lNone.isFinishing());
		assertEquals(lNone.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingBeforeTheListHasLoadedShowsItOnReturn() {
		scanned("QAR0003", MAIN);
		// A slow network: the screen's loads wait behind this task until the user is back.
		CountDownLatch lBack = new CountDownLatch(1);
		// AsyncTasks run one at a time, so the screen's loads cannot start while this task waits
		// on the latch.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... pParams) {
				try {
					lBack.await();
				} catch (InterruptedException e) {
					// If interrupted, the test fails instead of letting the loads run early.
					throw new AssertionError(e);
				}
				return null;
			}
		}.execute();
		ActivityController<Listrss> lController = Robolectric.buildActivity(Listrss.class).setup();
		// The user leaves and returns while the loads are held.
		lController.pause().resume();
		// Released only after the return, the held loads must still fill the list with its 8 rows.
		lBack.countDown();
		settle();
		assertEquals(8, rows(lController.get()).size());
	}

	@Test
	public void theFilterNarrowsTheRowsAndATapOpensTheRowShown() {
		scanned("QAR0003", MAIN);
		Listrss lList = open().get();
		ListView lView = (ListView) lList.findViewById(R.id.listView1);
		((EditText) lList.findViewById(R.id.editText_SEARCH_LIST_ITEM)).setText("ROASTERY");
		// The filter's results arrive later (from a worker thread on a device): the list must be told of them.
		Device.waitFor(() -> lView.getChildCount() == 2);
		// The filter ignores case: ROASTERY matched Roastery.
		assertEquals(Arrays.asList("Roastery", "Roastery film"), rows(lList));
		tap(lList, 0);
		// Row 0 of the filtered list is Roastery (row 4 unfiltered), not Espresso, so the tap must
		// use the row shown.
		Device.started(lList, NoVideo.class);
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		// The tap empties the search box, which brings every row back.
		Device.waitFor(() -> rows(lList).size() == 8);
	}

	@Test
	public void itemsWithoutATitleOrADescriptionShowThemEmptyAndFilterByWhatTheyHave() {
		// l_bare.xml: Mocha (cocoa and espresso), an item with no title (nut bread), Flat white (no description).
		scanned("QAR0003", SERVER + "feeds/l_bare.xml");
		Listrss lList = open().get();
		ListView lView = (ListView) lList.findViewById(R.id.listView1);
		EditText lFilter = (EditText) lList.findViewById(R.id.editText_SEARCH_LIST_ITEM);
		// "t" matches the nut bread's description and Flat white's title but nothing in Mocha,
		// giving 2 rows.
		lFilter.setText("t");
		Device.waitFor(() -> lView.getChildCount() == 2);
		// The list reuses the rows that showed Mocha and the nut bread.
		assertEquals(Arrays.asList("", "Flat white"), shown(lView, R.id.title));
		assertEquals(Arrays.asList("Nut bread, fresh from the oven", ""), shown(lView, R.id.details));
		// "nu" matches only the nut bread's description.
		lFilter.setText("nu");
		Device.waitFor(() -> lView.getChildCount() == 1);
		assertEquals(Arrays.asList(""), shown(lView, R.id.title));
	}

	/** The texts of view pId in the rows the list shows on screen. */
	private static List<String> shown(ListView pView, int pId) {
		List<String> lTexts = new ArrayList<String>();
		for (int i = 0; i < pView.getChildCount(); i++)
			lTexts.add(((TextView) pView.getChildAt(i).findViewById(pId)).getText().toString());
		return lTexts;
	}

	@Test
	public void aVideoRowOfAFilteredListOpensTheTappedItemAfterItsVideo() {
		scanned("QAR0003", MAIN);
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();
		((EditText) lList.findViewById(R.id.editText_SEARCH_LIST_ITEM)).setText("film");
		// "film" leaves Cake film, Roastery film and Gallery film, so row 1 is Roastery film.
		Device.waitFor(() -> rows(lList).size() == 3);
		tap(lList, 1);
		// The tap empties the search box while the video plays, which brings every row back.
		Device.waitFor(() -> rows(lList).size() == 8);
		videoEnds(lController);
		// The web page opening is Roastery film's screen, not the screen of row 1 in the full list
		// (Latte art).
		Device.started(lList, NoVideo.class);
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
	}

	@Test
	public void theServerSearchShowsTheItemsThatHoldTheKeyword() {
		scanned("QAR0003", MAIN);
		Listrss lList = open().get();
		lList.findViewById(R.id.BUTTON_MAIN_SEARCH).performClick();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) lDialog.findViewById(R.id.editText_SEARCH_KEY)).setText("film");
		lDialog.findViewById(R.id.button_MAIN_SEARCH).performClick();
		settle();
		// The dialog closes once the results arrive, and the search keeps the list's heading.
		assertFalse(lDialog.isShowing());
		assertEquals(Arrays.asList("Cake film", "Roastery film", "Gallery film"), rows(lList));
		assertEquals("Coffee Menu", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
	}

	@Test
	public void aSearchTheServerAnswersWithNoListClosesTheListWithTheNetworkError() {
		// The server knows no campaign by this code, so it answers its search with nothing.
		scanned("QAR0FFF", MAIN);
		Listrss lList = open().get();
		lList.findViewById(R.id.BUTTON_MAIN_SEARCH).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_MAIN_SEARCH).performClick();
		settle();
		assertTrue(lList.isFinishing());
		assertEquals(lList.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachKindOfItemOpensItsScreen() {
		scanned("QAR0003", MAIN);
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();

		tap(lList, 0);
		Device.started(lList, AboutCampaign.class);
		// Row 0 is a desc item. It saves its detail feed and the banner for the campaign screen.
		assertEquals(SERVER + "feeds/d_temp3.xml", mPrefs.getDRssLink());
		assertEquals(SERVER + "img/banner.png", mPrefs.getBannerImage());
		tap(lList, 4);
		Device.started(lList, NoVideo.class);
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		tap(lList, 6);
		Device.started(lList, ListScrollViewActivity.class);
		assertEquals(SERVER + "feeds/l_grid.xml", mPrefs.getListRssLink());
		// Opening the grid also keeps this list's link as the last list.
		assertEquals(MAIN, mPrefs.getLastListLink());

		// The video rows play one of their extra videos first, then open the same screens.
		mPrefs.saveViewAction(null);
		tapVideo(lController, 1);
		// Which extra video plays is not fixed, so either clip passes.
		assertTrue(mPrefs.getVideoUrl().matches(".*/video/clip\\.(mp4|3gp)"));
		Device.started(lList, AboutCampaign.class);
		assertEquals(SERVER + "feeds/d_temp4.xml", mPrefs.getDRssLink());
		tapVideo(lController, 5);
		Device.started(lList, NoVideo.class);
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		// Row 6 already saved l_grid.xml, so this reset makes the check after row 7 prove that row
		// 7 saved it.
		mPrefs.saveListRssLink(MAIN);
		tapVideo(lController, 7);
		Device.started(lList, ListScrollViewActivity.class);
		assertEquals(SERVER + "feeds/l_grid.xml", mPrefs.getListRssLink());
	}

	@Test
	public void aNestedListReturnsToItsParentOnBack() {
		scanned("QAR0003", MAIN);
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();

		tap(lList, 2);
		// A list item loads its sub-list into this same screen.
		settle();
		assertEquals("Cakes", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(Arrays.asList("Carrot cake", "Lemon tart"), rows(lList));
		// The filter box is hidden in a nested list.
		assertEquals(View.GONE, lList.findViewById(R.id.editText_SEARCH_LIST_ITEM).getVisibility());
		lList.onBackPressed();
		settle();
		assertEquals("Coffee Menu", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(8, rows(lList).size());

		// After the film the nested list is shown, and Back still leads to its parent.
		tapVideo(lController, 3);
		// After its film, a video list item opens no screen: its sub-list loads in place.
		assertNull(shadowOf(lList).getNextStartedActivity());
		assertEquals("Cakes", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(2, rows(lList).size());
		// The title bar's back leads to the parent without finishing the screen. Only Back on the
		// top list finishes it.
		lList.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).performClick();
		settle();
		assertEquals("Coffee Menu", Device.text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(8, rows(lList).size());
		assertFalse(lList.isFinishing());
		lList.onBackPressed();
		assertTrue(lList.isFinishing());
	}

	@Test
	public void leavingTheListClearsTheImageCacheUnlessSaveImageIsSet() {
		scanned("QAR0003", MAIN);
		File lCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
		for (boolean lSaveImage : new boolean[] { true, false }) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("SaveImage", lSaveImage).commit();
			Listrss lList = open().get();
			// Back is pressed only when both images are cached and shown, so it does not race the
			// downloads.
			Device.waitFor(() -> lCache.list().length == 2 && imagesShown(lList));
			lList.onBackPressed();
			assertTrue(lList.isFinishing());
			assertEquals(lSaveImage ? 2 : 0, lCache.list().length);
		}
	}

	/** The banner and the rows on screen show their images (the banner and the item image). */
	private static boolean imagesShown(Listrss pList) {
		ListView lView = (ListView) pList.findViewById(R.id.listView1);
		// At least one row is required, or the loop below would pass with only the banner checked.
		boolean lShown = lView.getChildCount() > 0 && loaded(pList.findViewById(R.id.img));
		for (int i = 0; i < lView.getChildCount(); i++)
			lShown &= loaded(lView.getChildAt(i).findViewById(R.id.thumb));
		return lShown;
	}

	private static boolean loaded(View pImage) {
		// -1 means the drawable came from no resource, so it is a downloaded image rather than a
		// placeholder.
		return shadowOf(((ImageView) pImage).getDrawable()).getCreatedFromResId() == -1;
	}

	@Test
	public void aShopItemOpensTheShopAndTheCartBadgeTheOrder() {
		// A cart left from an earlier visit: the list starts a new one, and its count with it.
		scanned("QAR000B", SERVER + "feeds/l_shop.xml");
		// This leaves a cart row and a count of 1 from before the list opens.
		addToCart();
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();
		// Opening the list reset the count to 0 and hid the badge.
		assertEquals(0, mPrefs.getOrderCount());
		assertEquals(View.GONE, lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).getVisibility());

		tap(lList, 0);
		Intent lShop = Device.started(lList, ShoppingActivity.class);
		assertEquals("Coffee beans", ((ShopStructure) lShop.getSerializableExtra("SHOPPING_DETAILS")).getPrdName());
		assertEquals("S1", mPrefs.getShopId());
		assertEquals("EUR", mPrefs.getCurrency());
		// The shop tap saves the shop's settings: cart count 5, minimum 5 and the shop's own order
		// link.
		assertEquals(5, mPrefs.getOrderCartCount());
		assertEquals(5, mPrefs.getOrderMinPrice());
		assertEquals("http://campaigns.example/staging/mobapi/shoporder.php", mPrefs.getShopOrderLink());

		// Back from the shop with an item in the cart: the badge opens the order.
		lController.pause();
		// The item is added while the shop screen is in front, and the badge shows it on resume.
		addToCart();
		lController.resume();
		settle();
		assertEquals(View.VISIBLE, lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).getVisibility());
		assertEquals("1", Device.text(lList, R.id.TEXT_SHOW_ORDER_COUNT_BAZ));
		lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).performClick();
		Device.started(lList, Finalorder.class);

		// Home asks first while the cart holds items.
		lList.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		// With items in the cart, Home starts nothing until the answer is Yes.
		assertNull(shadowOf(lList).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> shadowOf(lList).peekNextStartedActivity() != null);
		Device.wentHome(lList);
	}
}
