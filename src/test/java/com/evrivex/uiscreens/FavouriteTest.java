/*
 * Tests the Favourite list, sharing RecentTest's helpers for opening the screen, reading row
 * names, picking from a row's menu and following a started screen. favourite() stores a row and a
 * banner file through Table_Favourite_Handler and returns the file so deletion can be checked. The
 * tests cover newest-first order, the offer icon set by the start-up refresh, and each row opening
 * its own campaign by its view flag. They also cover share saving the shared row's values, Back
 * closing the share view, and delete keeping a banner that a recent row still uses.
 */
package com.evrivex.uiscreens;

import static com.evrivex.uiscreens.RecentTest.PAGE;
import static com.evrivex.uiscreens.RecentTest.SERVER;
import static com.evrivex.uiscreens.RecentTest.list;
import static com.evrivex.uiscreens.RecentTest.names;
import static com.evrivex.uiscreens.RecentTest.next;
import static com.evrivex.uiscreens.RecentTest.open;
import static com.evrivex.uiscreens.RecentTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.Table_Favourite_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** Stores pCode in the favourite table as Recent's "add to favourites" does, with its banner file. */
	private static File favourite(String pCode, String pName, String pFlag, String pAction) throws IOException {
		// The banner's path is stored in the row so a delete can remove the file.
		File lBanner = RecentTest.image(pCode + "logo.png");
		Table_Favourite_Handler lTable = new Table_Favourite_Handler(RuntimeEnvironment.getApplication());
		lTable.openDatabaseConnection();
		// The date is the current time, so a row stored later is listed first.
		lTable.doInsertRecord(pCode, SERVER + "img/code.png", SERVER + "img/qr.png", lBanner.getPath(), pName, "product",
				SERVER + "feeds/d_plain.xml", SERVER + "feeds/l_main.xml", SERVER + "video/clip.mp4",
				DateFormat.getDateTimeInstance().format(new Date()), "3", 4.5f, pFlag, pAction, "no");
		lTable.closeDatabase();
		return lBanner;
	}

	@Test
	public void listsTheFavouritesAndATapOpensTheirOwnCampaign() throws IOException {
		favourite("QAR0001", "Harbour Coffee", "novideo_desc", PAGE);
		favourite("QAR0005", "Roastery Web", "novideo_webview", PAGE);
		// The last scan saved another campaign.
		PreferenceValue lPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
		lPrefs.saveCampName("Night Roast");
		lPrefs.saveViewAction(RecentTest.OFFER_PAGE);
		Favourite lFavourite = open(R.id.IMAGEVIEW_FAVOURITE, Favourite.class);
		// Roastery Web was stored second, so newest-first puts it at row 0.
		assertEquals(Arrays.asList("Roastery Web", "Harbour Coffee"), names(lFavourite));
		// The start-up refresh brought the server's offer state.
		assertEquals(View.VISIBLE, RecentTest.row(lFavourite, 1).findViewById(R.id.IMAGEVIEW_RECENT_LIST_OFFER).getVisibility());
		assertEquals(View.GONE, RecentTest.row(lFavourite, 1).findViewById(R.id.IMAGEVIEW_RECENT_LIST_NEW).getVisibility());

		// Row 0 has the novideo_webview flag and opens NoVideo on PAGE; row 1 has novideo_desc and
		// starts AboutCampaign after saving its name.
		list(lFavourite).performItemClick(null, 0, 0);
		WebView lPage = (WebView) next(lFavourite, NoVideo.class).findViewById(R.id.WEBVIEW_NOVIDEO);
		assertEquals(PAGE, shadowOf(lPage).getLastLoadedUrl());
		list(lFavourite).performItemClick(null, 1, 0);
		Device.started(lFavourite, AboutCampaign.class);
		assertEquals("Harbour Coffee", lPrefs.getCampName());
	}

	@Test
	public void showsTheCodeAndDeletesTheImageUnlessTheCampaignIsARecent() throws IOException {
		File lGone = favourite("QAR0001", "Harbour Coffee", "novideo_desc", PAGE);
		// QAR0005 is also a recent, with the banner file returned here; removing the favourite
		// must leave that file.
		File lKept = RecentTest.scanned("QAR0005", "Roastery Web", "product", "novideo_webview", PAGE);
		favourite("QAR0005", "Roastery Web", "novideo_webview", PAGE);
		Favourite lFavourite = open(R.id.IMAGEVIEW_FAVOURITE, Favourite.class);

		// After a tap on another favourite, the shared one's own values are saved.
		list(lFavourite).performItemClick(null, 0, 0);
		pick(lFavourite, 1, "Share");
		PreferenceValue lPrefs = new PreferenceValue(lFavourite);
		assertEquals("QAR0001", lPrefs.getCampId());
		assertEquals("novideo_desc", lPrefs.getViewflag());
		assertEquals(View.VISIBLE, lFavourite.findViewById(R.id.LAYOUT_SHARE_CODE).getVisibility());
		ImageView lCode = (ImageView) lFavourite.findViewById(R.id.IMAGEVIEW_SHARE_CODE);
		// The code's image from the server, in place of the loading image.
		Device.waitFor(() -> shadowOf(lCode.getDrawable()).getCreatedFromResId() == -1);
		// Back closes the share view rather than the screen.
		lFavourite.onBackPressed();
		assertEquals(View.GONE, lFavourite.findViewById(R.id.LAYOUT_SHARE_CODE).getVisibility());

		// Deleting Harbour Coffee removes its banner; deleting Roastery Web keeps its file, and
		// the empty list shows its message.
		pick(lFavourite, 1, "Delete");
		assertEquals(Arrays.asList("Roastery Web"), names(lFavourite));
		assertFalse(lGone.exists());
		pick(lFavourite, 0, "Delete");
		assertTrue(lKept.exists());
		assertEquals("No Favourite items found",
				((TextView) lFavourite.findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM)).getText().toString());
	}
}
