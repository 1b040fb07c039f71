/*
 * Drives the grid screen (ListScrollViewActivity) and the item detail screen it starts, under
 * Robolectric. scanned() saves a scan and the grid's feed link, builds the grid and waits for its
 * adapter. tap, click and detail then follow the intent each screen starts and build the next
 * screen from it. The tests check the texts shown, the extras passed on, and what the screens
 * write to PreferenceValue. They also check the home confirmation while the cart holds items, and
 * which cached images remain after the detail is left.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.garsaRa.Post;
import com.garsaRa.ShopStructure;
import com.utilities.PreferenceValue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The grid as a scan opens it, and the item detail as the grid opens it. l_grid.xml's tiles: 0 From the farm
 * (editorial), 1 Roasting day (novideo_desc), 2 Roast film (video_desc, two extra videos), 3 Cakes (novideo_list),
 * 4 Bean bag (shop S1).
 */
@RunWith(RobolectricTestRunner.class)
public class ListScrollViewActivityTest {

	/**
	 * Base of every feed, image and video link the tests expect, so expected values are built as
	 * SERVER plus a path.
	 */
	private static final String SERVER = "http://backend.example/staging/mobapi/";

	/**
	 * Built on the application context and read back after each action, to see the links, shop and
	 * cart values the screens saved.
	 */
	private PreferenceValue mPrefs;

	@Before
	public void setUp() {
		Device.setUp();
		mPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
	}

	/** What a scan of pCode saves before it opens the grid (the session id is the home screen's). */
	private ListScrollViewActivity scanned(String pCode) {
		// The grid reads its feed from the list link saved here, so it must be saved before the
		// activity is built.
		Device.scanned("9b8e7d6c-5f4a-4b3c-8d2e-1f0a9b8c7d6e", pCode).saveListRssLink(SERVER + "feeds/l_grid.xml");
		ListScrollViewActivity lGrid = Robolectric.buildActivity(ListScrollViewActivity.class).setup().get();
		// The tests read tiles through the adapter, so the grid is returned only once it has one.
		Device.waitFor(() -> ((GridView) lGrid.findViewById(R.id.GRIDVIEW_LISTSCROLL_VIEW)).getAdapter() != null);
		return lGrid;
	}

	/** A tap on a tile: the detail screen it starts. */
	private static Intent tap(Activity pGrid, int pTile) {
		((GridView) pGrid.findViewById(R.id.GRIDVIEW_LISTSCROLL_VIEW)).performItemClick(null, pTile, pTile);
		// The started intent is what the detail screen is built from in detail().
		return Device.started(pGrid, ScrollViewDetailActivity.class);
	}

	private static ScrollViewDetailActivity detail(Intent pIntent) {
		return Robolectric.buildActivity(ScrollViewDetailActivity.class, pIntent).setup().get();
	}

	/** The intent of pNext, which a click on pId starts. */
	private static Intent click(Activity pScreen, int pId, Class<?> pNext) {
		pScreen.findViewById(pId).performClick();
		return Device.started(pScreen, pNext);
	}

	private static boolean shown(Activity pScreen, int pId) {
		return pScreen.findViewById(pId).getVisibility() == View.VISIBLE;
	}

	@Test
	public void theGridShowsTheFeedAndATapOpensTheItem() {
		ListScrollViewActivity lGrid = scanned("QAR0007");
		assertEquals("Bean Gallery", Device.text(lGrid, R.id.TEXT_SCROLL_HEADING));
		GridView lView = (GridView) lGrid.findViewById(R.id.GRIDVIEW_LISTSCROLL_VIEW);
		assertEquals(5, lView.getAdapter().getCount());
		assertEquals("Roasting day", ((TextView) lView.getAdapter().getView(1, null, lView).findViewById(R.id.title)).getText());
		assertEquals(SERVER + "img/banner.png", mPrefs.getBannerImage());
		assertEquals("Roasting day", ((Post) tap(lGrid, 1).getSerializableExtra("SCROLL_VIEW_DETAILS")).getTitle());

		// The shop tile keeps its shop, its currency and hours; a later tap on a tile that is no shop leaves them.
		tap(lGrid, 4);
		// Tapping the shop tile saves its shop id and a cart limit of 5.
		assertEquals("S1", mPrefs.getShopId());
		assertEquals(5, mPrefs.getOrderCartCount());
		// Tile 1 is no shop, and the currency and hours read after it are still the shop tile's.
		tap(lGrid, 1);
		assertEquals("EUR", mPrefs.getCurrency());
		assertEquals("9:00:am", mPrefs.getstime());
		assertEquals("11:00:pm", mPrefs.getetime());
	}

	@Test
	public void theDetailShowsTheItemAndItsButtonsStartTheirScreens() {
		ListScrollViewActivity lGrid = scanned("QAR0007");
		ScrollViewDetailActivity lFilm = detail(tap(lGrid, 2));
		assertEquals("Roast film", Device.text(lFilm, R.id.TEXT_LISTDETAIL_TITLE));
		assertEquals("Watch the roaster at work", Device.text(lFilm, R.id.TEXT_LISTDETAIL_DESC));
		// The small description opens the full-screen text, and its close button hides it again
		// (GONE).
		lFilm.findViewById(R.id.IMAGEVIEW_SMALL_DESC).performClick();
		assertTrue(shown(lFilm, R.id.LAYOUT_SCROLLDETAIL_BIGTEXT));
		assertEquals("Watch the roaster at work", Device.text(lFilm, R.id.TEXTVIEW_SCROLLDETAIL_FULSCREEN_DESC));
		lFilm.findViewById(R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE).performClick();
		assertEquals(View.GONE, lFilm.findViewById(R.id.LAYOUT_SCROLLDETAIL_BIGTEXT).getVisibility());
		lFilm.findViewById(R.id.IMAGE_SCROLLDETAIL_SMALL_IMAGE).performClick();
		assertTrue(shown(lFilm, R.id.LAYOUT_SCROLLDETAIL_BIGIMAGE));
		// Closing the enlarged image brings back the sub panel.
		lFilm.findViewById(R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE_BIIMAGE).performClick();
		assertTrue(shown(lFilm, R.id.LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL));

		// The film's watch button passes its video link to ReplayVideo.
		assertEquals(SERVER + "video/clip.mp4", click(lFilm, R.id.TEXTVIEW_DETAIL_WATCH_VIDEO, ReplayVideo.class)
				.getStringExtra("VIDEO_LINK"));
		click(lFilm, R.id.TEXTVIEW_DETAIL_MORE, AboutCampaign.class);
		// More on a described item opens AboutCampaign and saves the detail feed link it will
		// load.
		assertEquals(SERVER + "feeds/d_temp1.xml", mPrefs.getDRssLink());

		ScrollViewDetailActivity lCakes = detail(tap(lGrid, 3));
		// The cakes item has no video, so its watch button is hidden; More opens a nested list
		// instead and saves that list's link.
		assertEquals(View.GONE, lCakes.findViewById(R.id.TEXTVIEW_DETAIL_WATCH_VIDEO).getVisibility());
		click(lCakes, R.id.TEXTVIEW_DETAIL_MORE, Listrss.class);
		assertEquals(SERVER + "feeds/l_sub.xml", mPrefs.getListRssLink());

		// A shop item adds to the cart in the shop; back with an item in the cart, the badge opens the order.
		ActivityController<ScrollViewDetailActivity> lController = Robolectric.buildActivity(
				ScrollViewDetailActivity.class, tap(lGrid, 4)).setup();
		ScrollViewDetailActivity lBag = lController.get();
		assertEquals("Add to cart", Device.text(lBag, R.id.TEXTVIEW_DETAIL_ADDCART));
		Intent lShop = click(lBag, R.id.TEXTVIEW_DETAIL_ADDCART, ShoppingActivity.class);
		assertEquals("Bean bag", ((ShopStructure) lShop.getSerializableExtra("SHOPPING_DETAILS")).getPrdName());
		// The count is saved between pause and resume, so the badge shows the value read on
		// resume.
		lController.pause();
		mPrefs.saveOrderCount(1);
		lController.resume();
		assertEquals("1", Device.text(lBag, R.id.TEXT_SHOW_ORDER_COUNT_BAZ));
		click(lBag, R.id.LAYOUT_BUTTON_SHOW_ORDER, Finalorder.class);
	}

	@Test
	public void watchVideoWithoutExtraVideosPlaysThePostsOwnLink() {
		ListScrollViewActivity lGrid = scanned("QAR0007");
		// The film as a feed with an empty <extvideo> gives it, and the cakes as a video list with none.
		Intent lFilm = tap(lGrid, 2);
		Post lPost = (Post) lFilm.getSerializableExtra("SCROLL_VIEW_DETAILS");
		// With the extra video list empty, the watch button falls back to the link saved with the
		// post: d_temp1.xml for the film, l_sub.xml for the cakes once they are flagged as a video
		// list.
		lPost.createExtraVideoList();
		assertEquals(SERVER + "feeds/d_temp1.xml", click(detail(lFilm.putExtra("SCROLL_VIEW_DETAILS", lPost)),
				R.id.TEXTVIEW_DETAIL_WATCH_VIDEO, ReplayVideo.class).getStringExtra("VIDEO_LINK"));
		Intent lCakes = tap(lGrid, 3);
		lPost = (Post) lCakes.getSerializableExtra("SCROLL_VIEW_DETAILS");
		lPost.setFlag(Constant.TEXT_PHP_TAG_VIDEO_LIST);
		assertEquals(SERVER + "feeds/l_sub.xml", click(detail(lCakes.putExtra("SCROLL_VIEW_DETAILS", lPost)),
				R.id.TEXTVIEW_DETAIL_WATCH_VIDEO, ReplayVideo.class).getStringExtra("VIDEO_LINK"));
	}

	@Test
	public void homeReturnsToTheHomeScreenAndWithACartAsksFirst() {
		ListScrollViewActivity lGrid = scanned("QAR0007");
		lGrid.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		// With an empty cart, home starts the home screen at once.
		Device.wentHome(lGrid);
		mPrefs.saveOrderCount(1);
		lGrid.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		// With one item in the cart, home only asks; the home screen starts after the positive
		// answer.
		assertNull(shadowOf(lGrid).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> shadowOf(lGrid).peekNextStartedActivity() != null);
		Device.wentHome(lGrid);
	}

	@Test
	public void leavingTheDetailClearsTheImageCacheUnlessSaveImageIsSet() {
		ListScrollViewActivity lGrid = scanned("QAR000A");
		File lCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
		// The same screen is opened twice, once keeping images and once not.
		for (boolean lSaveImage : new boolean[] { true, false }) {
			// commit writes synchronously, so the detail built next reads the new setting.
			PreferenceManager.getDefaultSharedPreferences(lGrid).edit().putBoolean("SaveImage", lSaveImage).commit();
			ScrollViewDetailActivity lDetail = detail(tap(lGrid, 0));
			// Waits for both cached files and all three images to be past the loading placeholder
			// before leaving.
			Device.waitFor(() -> lCache.list().length == 2 && loaded(lDetail, R.id.img)
					&& loaded(lDetail, R.id.IMAGE_SCROLLDETAIL_SMALL_IMAGE) && loaded(lDetail, R.id.IMAGE_LISTSCROLL_MAIN));
			lDetail.onBackPressed();
			// Two files stay when SaveImage is set; otherwise leaving the detail empties the
			// cache.
			assertEquals(lSaveImage ? 2 : 0, lCache.list().length);
		}
	}

	/**
	 * An image counts as loaded once its drawable no longer comes from the loading_img resource.
	 */
	private static boolean loaded(Activity pScreen, int pId) {
		return shadowOf(((ImageView) pScreen.findViewById(pId)).getDrawable()).getCreatedFromResId() != R.drawable.loading_img;
	}
}
