package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.database.Table_Order_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.ShopStructure;
import com.talnolor.LazyAdapter;
import com.utilities.PreferenceValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		mPrefs.saveSessionId("5d0c3f2e-7a41-4b8e-9c62-1f3a5b7d9e20");
		mPrefs.saveCurrentLati(51.5079);
		mPrefs.saveCurrentLongi(-0.0877);
		mPrefs.saveCampId(pCode);
		mPrefs.saveListRssLink(pListLink);
	}

	private static ActivityController<Listrss> open() {
		ActivityController<Listrss> lController = Robolectric.buildActivity(Listrss.class).setup();
		settle();
		return lController;
	}

	/** Waits for the screen's loads: AsyncTasks run one after another, so a task queued behind them ends last. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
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

	private static String text(Activity pList, int pId) {
		return ((TextView) pList.findViewById(pId)).getText().toString();
	}

	private static Intent tap(Activity pList, int pRow) {
		((ListView) pList.findViewById(R.id.listView1)).performItemClick(null, pRow, pRow);
		return shadowOf(pList).getNextStartedActivity();
	}

	/** A tap on a video row: the video screen, then what the list opens when the video reports back. */
	private static Intent tapVideo(ActivityController<Listrss> pController, int pRow) {
		Listrss lList = pController.get();
		Intent lVideo = tap(lList, pRow);
		assertEquals(ReplayVideo.class.getName(), lVideo.getComponent().getClassName());
		assertEquals(pRow, lVideo.getIntExtra("SELECTED_ID", -1));
		pController.pause();
		// Only an activity started for a result can receive one.
		shadowOf(lList).receiveResult(lVideo, Activity.RESULT_OK, new Intent().putExtra("SELECTED_ID", pRow));
		pController.resume();
		settle();
		return shadowOf(lList).getNextStartedActivity();
	}

	private void addToCart() {
		Table_Order_Handler lOrders = new Table_Order_Handler(RuntimeEnvironment.getApplication());
		lOrders.openDatabaseConnection();
		lOrders.doAddOrder(mPrefs.getSessionId(), "1", "Coffee beans", 4.5f, null);
		lOrders.closeDatabase();
		mPrefs.saveOrderCount(1);
	}

	@Test
	public void showsTheFeedAndOfflineItsCopy() {
		scanned("QAR0003", MAIN);
		Listrss lList = open().get();
		assertEquals("Coffee Menu", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals("Drinks, cakes and films", text(lList, R.id.TEXT_LIST_MAIN_SUBHEADING_DESC));
		assertEquals(Arrays.asList("Espresso", "Latte art", "Cakes", "Cake film", "Roastery", "Roastery film",
				"Bean gallery", "Gallery film"), rows(lList));
		assertEquals(SERVER + "img/banner.png", mPrefs.getBannerImage());
		assertEquals(View.VISIBLE, lList.findViewById(R.id.editText_SEARCH_LIST_ITEM).getVisibility());

		Device.setNetwork(false);
		Listrss lOffline = open().get();
		assertEquals(8, rows(lOffline).size());
		assertEquals("Coffee Menu", text(lOffline, R.id.TEXT_LIST_MAIN_HEADDING));
		lOffline.findViewById(R.id.BUTTON_MAIN_SEARCH).performClick();
		assertEquals(lOffline.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());

		// A list never opened online has no copy to show.
		new File("/data/data/com.evrivex/QAR000B/l_shop.xml").delete();
		scanned("QAR000B", SERVER + "feeds/l_shop.xml");
		ShadowToast.reset();
		Listrss lNone = open().get();
		assertTrue(lNone.isFinishing());
		assertEquals(lNone.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFilterNarrowsTheRowsAndATapOpensTheRowShown() {
		scanned("QAR0003", MAIN);
		Listrss lList = open().get();
		((EditText) lList.findViewById(R.id.editText_SEARCH_LIST_ITEM)).setText("ROASTERY");
		Device.waitFor(() -> rows(lList).size() == 2);
		assertEquals(Arrays.asList("Roastery", "Roastery film"), rows(lList));
		Intent lWeb = tap(lList, 0);
		assertEquals(NoVideo.class.getName(), lWeb.getComponent().getClassName());
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		// The tap empties the search box, which brings every row back.
		Device.waitFor(() -> rows(lList).size() == 8);

		// On a device the filter's results arrive later from a worker thread: the adapter itself must tell the list.
		LazyAdapter lAdapter = (LazyAdapter) ((ListView) lList.findViewById(R.id.listView1)).getAdapter();
		final boolean[] lTold = { false };
		lAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				lTold[0] = true;
			}
		});
		lAdapter.getFilter().filter("cake");
		Device.waitFor(() -> lTold[0]);
		assertEquals(2, lAdapter.getCount());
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
		assertFalse(lDialog.isShowing());
		assertEquals(Arrays.asList("Cake film", "Roastery film", "Gallery film"), rows(lList));
		assertEquals("Coffee Menu", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
	}

	@Test
	public void eachKindOfItemOpensItsScreen() {
		scanned("QAR0003", MAIN);
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();

		assertEquals(AboutCampaign.class.getName(), tap(lList, 0).getComponent().getClassName());
		assertEquals(SERVER + "feeds/d_temp3.xml", mPrefs.getDRssLink());
		assertEquals(SERVER + "img/banner.png", mPrefs.getBannerImage());
		assertEquals(NoVideo.class.getName(), tap(lList, 4).getComponent().getClassName());
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		assertEquals(ListScrollViewActivity.class.getName(), tap(lList, 6).getComponent().getClassName());
		assertEquals(SERVER + "feeds/l_grid.xml", mPrefs.getListRssLink());
		assertEquals(MAIN, mPrefs.getLastListLink());

		// The video rows play one of their extra videos first, then open the same screens.
		mPrefs.saveViewAction(null);
		Intent lPage = tapVideo(lController, 1);
		assertTrue(mPrefs.getVideoUrl().matches(".*/video/clip\\.(mp4|3gp)"));
		assertEquals(AboutCampaign.class.getName(), lPage.getComponent().getClassName());
		assertEquals(SERVER + "feeds/d_temp4.xml", mPrefs.getDRssLink());
		assertEquals(NoVideo.class.getName(), tapVideo(lController, 5).getComponent().getClassName());
		assertEquals(SERVER + "web/page.html", mPrefs.getViewAction());
		mPrefs.saveListRssLink(MAIN);
		assertEquals(ListScrollViewActivity.class.getName(), tapVideo(lController, 7).getComponent().getClassName());
		assertEquals(SERVER + "feeds/l_grid.xml", mPrefs.getListRssLink());
	}

	@Test
	public void aNestedListReturnsToItsParentOnBack() {
		scanned("QAR0003", MAIN);
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();

		tap(lList, 2);
		settle();
		assertEquals("Cakes", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(Arrays.asList("Carrot cake", "Lemon tart"), rows(lList));
		assertEquals(View.GONE, lList.findViewById(R.id.editText_SEARCH_LIST_ITEM).getVisibility());
		lList.onBackPressed();
		settle();
		assertEquals("Coffee Menu", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(8, rows(lList).size());

		// After the film the nested list is shown, and Back still leads to its parent.
		assertEquals(null, tapVideo(lController, 3));
		assertEquals("Cakes", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(2, rows(lList).size());
		lList.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).performClick();
		settle();
		assertEquals("Coffee Menu", text(lList, R.id.TEXT_LIST_MAIN_HEADDING));
		assertEquals(8, rows(lList).size());
		assertFalse(lList.isFinishing());
		lList.onBackPressed();
		assertTrue(lList.isFinishing());
	}

	@Test
	public void aShopItemOpensTheShopAndTheCartBadgeTheOrder() {
		// A cart left from an earlier visit: the list starts a new one, and its count with it.
		scanned("QAR000B", SERVER + "feeds/l_shop.xml");
		addToCart();
		ActivityController<Listrss> lController = open();
		Listrss lList = lController.get();
		assertEquals(0, mPrefs.getOrderCount());
		assertEquals(View.GONE, lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).getVisibility());

		Intent lShop = tap(lList, 0);
		assertEquals(ShoppingActivity.class.getName(), lShop.getComponent().getClassName());
		assertEquals("Coffee beans", ((ShopStructure) lShop.getSerializableExtra("SHOPPING_DETAILS")).getPrdName());
		assertEquals("S1", mPrefs.getShopId());
		assertEquals("EUR", mPrefs.getCurrency());
		assertEquals(5, mPrefs.getOrderCartCount());
		assertEquals(5, mPrefs.getOrderMinPrice());
		assertEquals("http://campaigns.example/staging/mobapi/shoporder.php", mPrefs.getShopOrderLink());

		// Back from the shop with an item in the cart: the badge opens the order.
		lController.pause();
		addToCart();
		lController.resume();
		settle();
		assertEquals(View.VISIBLE, lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).getVisibility());
		assertEquals("1", text(lList, R.id.TEXT_SHOW_ORDER_COUNT_BAZ));
		lList.findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).performClick();
		assertEquals(Finalorder.class.getName(), shadowOf(lList).getNextStartedActivity().getComponent().getClassName());

		// Home asks first while the cart holds items.
		lList.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		assertEquals(null, shadowOf(lList).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> shadowOf(lList).peekNextStartedActivity() != null);
		Intent lHome = shadowOf(lList).getNextStartedActivity();
		assertEquals(Detail.class.getName(), lHome.getComponent().getClassName());
		assertTrue((lHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
