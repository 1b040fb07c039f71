/*
 * Checks the campaign page (AboutCampaign) under Robolectric. Each test first saves what a scan
 * would save through scanned, then opens the page and waits until the background feed download has
 * filled the screen. It then clicks the page's controls and checks which screen starts, which
 * preferences change and what CampaignServer has kept. Device.setUp runs before each test, so
 * every test starts with the data folder made, the server running and the network connected; tests
 * that go offline switch it off themselves. The feed, rating, map visit and contact save all
 * finish on worker threads, so the checks wait through Device.waitFor, which idles the main looper
 * until a condition holds.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import campaignserver.CampaignServer;

import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.norbevik.JsonParser;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutCampaignTest {

	/**
	 * Base of every feed, web page and video link that the tests save or expect back from the
	 * page.
	 */
	private static final String SERVED = "http://backend.example/staging/mobapi/";

	@Before
	public void setUp() {
		// Runs before each test, and its setNetwork(true) reconnects the device after an earlier
		// test went offline.
		Device.setUp();
	}

	/** What a scan of pCode saves before it opens the campaign page. */
	private static PreferenceValue scanned(String pCode, String pFeed, String pSession) {
		// Device.scanned saves the session, the location fix, the campaign id and the usage start
		// time; this method adds the campaign name and the feed link that the page reads on start.
		PreferenceValue lPrefs = Device.scanned(pSession, pCode);
		lPrefs.saveCampName("Harbour Coffee");
		// The page keeps the downloaded feed as data folder/campaign code/file name (the plain
		// test checks QAR0001/d_plain.xml). So the file name given here is also the cache file
		// that an offline start reads.
		lPrefs.saveDRssLink(SERVED + "feeds/" + pFeed);
		return lPrefs;
	}

	/** Opens the page and waits until the view pLast, the last that the feed's page shows, is shown. */
	private static AboutCampaign open(int pLast) {
		// setup() returns once the activity is resumed, but the feed arrives later on a worker
		// thread. Waiting until the last view the feed's page shows is visible (isShown also needs
		// its parents visible) means the views before it have been filled.
		AboutCampaign lPage = Robolectric.buildActivity(AboutCampaign.class).setup().get();
		Device.waitFor(() -> lPage.findViewById(pLast).isShown());
		return lPage;
	}

	/** Opens the plain page and waits until it shows the server's average rating. */
	private static AboutCampaign openPlain(String pSession) {
		scanned("QAR0001", "d_plain.xml", pSession);
		// For the plain feed, the share button is the last view the page shows.
		AboutCampaign lPage = open(R.id.LAYOUT_ABOUT_BUTTON_SHARE);
		// The average text keeps the TEXT_RATE placeholder until the server's average arrives,
		// which can be after the feed. Waiting for it to change keeps the test from reading the
		// placeholder.
		Device.waitFor(() -> !lPage.getString(R.string.TEXT_RATE).equals(Device.text(lPage, R.id.TEXT_ABOUT_AVG_RATE)));
		return lPage;
	}

	@Test
	public void thePlainPageShowsTheFeedsTextsTheirFullTextPanelTheBigPictureAndTheServersAverage() {
		AboutCampaign lPage = openPlain("s-plain");
		assertEquals("About us", Device.text(lPage, R.id.TEXT_ABOUT_ABOUTUS_TITLE));
		assertEquals("Fresh coffee by the quay, roasted every morning.", Device.text(lPage, R.id.TEXT_ABOUT_ABOUTUS_DESC));
		assertEquals("Two for one every Friday.", Device.text(lPage, R.id.TEXT_ABOUT_OFFER_DESC));
		assertEquals("See the offer", Device.text(lPage, R.id.BUTTON_ABOUT_DISPLAY_OFFER));
		assertEquals("Contact us", Device.text(lPage, R.id.BUTTON_ABOUT_CONTACT));
		assertEquals("Our cakes", Device.text(lPage, R.id.LAYOUT_ABOUT_BUTTON_MORE));
		assertEquals("Find us", Device.text(lPage, R.id.LAYOUT_ABOUT_BUTTON_MAP));
		assertEquals(View.VISIBLE, lPage.findViewById(R.id.IMAGE_ABOUT_PLAY_VIDEO).getVisibility());
		// The expected average is fetched from the same rating URL the app asks, so the check
		// holds whatever number the server gives.
		assertEquals(JsonParser.getJSONfromURL(Constant.URL_RATING + "QAR0001").optString("avgrate"),
				Device.text(lPage, R.id.TEXT_ABOUT_AVG_RATE));
		// The feed is kept for a later offline start.
		assertTrue(new File("/data/data/com.evrivex/QAR0001/d_plain.xml").isFile());
		// The texts open the full text panel.
		View lPanel = lPage.findViewById(R.id.LAYOUT_BIG_TEXT_PANNEL);
		// Each description text opens the same full text panel and copies its own text into
		// TEXT_ABOUT_BIGTEXT.
		lPage.findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC).performClick();
		assertEquals(View.VISIBLE, lPanel.getVisibility());
		// The panel is given an animation when it opens.
		assertNotNull(lPanel.getAnimation());
		assertEquals("Fresh coffee by the quay, roasted every morning.", Device.text(lPage, R.id.TEXT_ABOUT_BIGTEXT));
		lPage.findViewById(R.id.IMAGE_ABOUT_BIGTEXT_CLOSE).performClick();
		// The close button hides the panel with GONE, not INVISIBLE.
		assertEquals(View.GONE, lPanel.getVisibility());
		lPage.findViewById(R.id.TEXT_ABOUT_OFFER_DESC).performClick();
		assertEquals(View.VISIBLE, lPanel.getVisibility());
		assertEquals("Two for one every Friday.", Device.text(lPage, R.id.TEXT_ABOUT_BIGTEXT));
		// The about image opens the big-picture panel, which shows it.
		View lBig = lPage.findViewById(R.id.LAYOUT_BIG_IMAGE_PANNEL);
		lPage.findViewById(R.id.IMAGE_ABOUT_ABOUTUS_IMAGE).performClick();
		assertEquals(View.VISIBLE, lBig.getVisibility());
		ImageView lPicture = (ImageView) lPage.findViewById(R.id.IMAGE_ABOUT_BIG_IMAGE);
		// The big image starts with the layout's resource image. getCreatedFromResId turns -1 once
		// the drawable is built from the downloaded picture rather than from a resource.
		Device.waitFor(() -> shadowOf(lPicture.getDrawable()).getCreatedFromResId() == -1);
		lPage.findViewById(R.id.IMAGE_ABOUT_BIG_IMAGE_CLOSE).performClick();
		assertEquals(View.GONE, lBig.getVisibility());
	}

	@Test
	public void eachAnimatedThemeOpensWithItsImagesBackgroundAudioAboutTextAndMore() {
		// Each data source given to a MediaPlayer passes through this provider, so lPlayed records
		// every audio the four themes play. The 1000 ms duration with no preparation delay lets
		// the player prepare.
		List<DataSource> lPlayed = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> {
			lPlayed.add(pSource);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		// temp1 and temp2 end with the bottom-left image, temp3 and temp4 with the bottom-right one.
		String[][] lThemes = { { "QAR0002", "d_temp1.xml" }, { "QAR000D", "d_temp2.xml" }, { "QAR000E", "d_temp3.xml" },
				{ "QAR000F", "d_temp4.xml" } };
		// For each theme, the view it shows last, which open waits for.
		int[] lLast = { R.id.LAYOUT_ABOUT_BUTTON_MAP, R.id.LAYOUT_ABOUT_BUTTON_MAP, R.id.BUTTON_ABOUT_DISPLAY_OFFER,
				R.id.BUTTON_ABOUT_DISPLAY_OFFER };
		String[] lAbout = { "Latte art is poured by hand, one cup at a time.", "Autumn Blend: nutty, with a hint of caramel.",
				"Night Roast: dark and smoky, roasted after hours.", "Cold Brew steeps for twelve hours in cold water." };
		// Each pass overwrites the previous scan's preferences with the next theme's code and
		// feed, under one session.
		for (int i = 0; i < lThemes.length; i++) {
			scanned(lThemes[i][0], lThemes[i][1], "s-anim");
			AboutCampaign lPage = open(lLast[i]);
			// The centre image is the downloaded about image; the corners ran their animations in turn.
			assertTrue(((ImageView) lPage.findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC)).getDrawable() instanceof BitmapDrawable);
			assertEquals(View.VISIBLE, lPage.findViewById(R.id.BUTTON_ABOUT_CONTACT).getVisibility());
			// temp2's feed has share=no.
			assertEquals(i == 1 ? View.INVISIBLE : View.VISIBLE, lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).getVisibility());
			ImageView lBackground = (ImageView) lPage.findViewById(R.id.imageView_BACKGROUND);
			// temp1 and temp4 have a downloaded background image; temp2 falls back to a black
			// colour and temp3 to a white one.
			if (i == 0 || i == 3) {
				assertTrue(lBackground.getDrawable() instanceof BitmapDrawable);
			} else {
				assertEquals(lPage.getResources().getColor(i == 1 ? R.color.COLOR_BLACK : R.color.COLOR_WHITE),
						((ColorDrawable) lBackground.getBackground()).getColor());
			}
			// The centre image opens the about text, whose More opens the more link's list.
			lPage.findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC).performClick();
			// Clicking the centre image puts the theme's about text into the same full text panel
			// that the plain page uses.
			assertEquals(lAbout[i], Device.text(lPage, R.id.TEXT_ABOUT_BIGTEXT));
			assertTrue(lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM).isShown());
			lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM).performClick();
			Device.started(lPage, Listrss.class);
			// More saves the feed's more link as the list link before it starts Listrss, which
			// reads that preference.
			assertEquals(SERVED + "feeds/l_sub.xml", new PreferenceValue(lPage).getListRssLink());
		}
		// Only temp4's feed has audio: it plays from the downloaded copy.
		assertEquals(1, lPlayed.size());
		// The player is given the copy saved in the data folder, not the feed's URL.
		assertEquals(DataSource.toDataSource("/data/data/com.evrivex/anim_back_audiowav"), lPlayed.get(0));
	}

	@Test
	public void closingTheAnimatedPageBeforeItsAnimationsEndStopsTheAudio() {
		// The create listener keeps every MediaPlayer the page makes, so the test can read the
		// player's state after the page is gone.
		List<MediaPlayer> lPlayers = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((pPlayer, pShadow) -> lPlayers.add(pPlayer));
		ShadowMediaPlayer.setMediaInfoProvider(pSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Animation frames come only as the clock moves; the audio starts when the centre image's animation ends.
		ShadowChoreographer.setPaused(true);
		scanned("QAR000F", "d_temp4.xml", "s-audio");
		ActivityController<AboutCampaign> lPage = Robolectric.buildActivity(AboutCampaign.class).setup();
		// Each pass moves the clock 20 ms. The loop stops as soon as the audio plays, which
		// happens when the centre image's animation ends, while the corner animations are still
		// running.
		Device.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return !lPlayers.isEmpty() && lPlayers.get(0).isPlaying();
		});
		// The user leaves before the corners' animations end.
		lPage.pause().stop().destroy();
		// END is the state a player reaches once released, so destroying the page released the
		// player instead of leaving it playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lPlayers.get(0)).getState());
	}

	@Test
	public void offerAndMoreRouteByTheFeedsViewTypeAndTheOfferPageShowsTheLink() {
		// The plain feed's offer and more view types route to Offer and Listrss.
		AboutCampaign lPage = openPlain("s-offer");
		lPage.findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER).performClick();
		Intent lOffer = Device.started(lPage, Offer.class);
		Offer lOfferPage = Robolectric.buildActivity(Offer.class, lOffer).setup().get();
		// Offer gets the offer link through the intent and loads it into its WebView.
		assertEquals(SERVED + "web/offer.html", shadowOf((WebView) lOfferPage.findViewById(R.id.OFFER_ID))
				.getLastLoadedUrl());
		lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE).performClick();
		Device.started(lPage, Listrss.class);
		// As with the animated themes, More saves the more link as the list link.
		assertEquals(SERVED + "feeds/l_sub.xml", new PreferenceValue(lPage).getListRssLink());
		// Offline the offer page offers the network settings.
		Device.setNetwork(false);
		// A fresh Offer created on the same intent while offline shows the no-network layout
		// instead of the WebView.
		Device.offersWirelessSettings(Robolectric.buildActivity(Offer.class, lOffer).setup().get());
	}

	@Test
	public void offlineThePageReadsTheCachedFeedAndNetworkButtonsSayNoNetwork() throws Exception {
		// Writes the feed by hand at the cache path that the page reads offline: campaign folder
		// QAR0001, file cached.xml.
		File lCache = new File("/data/data/com.evrivex/QAR0001/cached.xml");
		lCache.getParentFile().mkdirs();
		try (FileWriter lOut = new FileWriter(lCache)) {
			// The offer's view type novideo_desc and the more view type novideo_scroll pick other
			// routes than the plain feed's.
			lOut.write("<rss><offer>yes</offer><offer_title>Cached offer</offer_title><offer_link>" + SERVED
					+ "feeds/d_temp1.xml</offer_link><viewtype>novideo_desc</viewtype><more>yes</more><more_link>" + SERVED
					+ "feeds/l_grid.xml</more_link><moreviewtype>novideo_scroll</moreviewtype><map>yes</map><rating>yes</rating></rss>");
		}
		// The feed link ends in cached.xml, so the page's cache lookup finds the file written
		// above.
		PreferenceValue lPrefs = scanned("QAR0001", "cached.xml", "s-offline");
		// The network goes off before the page opens, so the page can only show the cached feed.
		Device.setNetwork(false);
		// The rate button is the last view this cached feed shows.
		AboutCampaign lPage = open(R.id.LAYOUT_ABOUT_BUTTON_RATE);
		assertEquals("Cached offer", Device.text(lPage, R.id.BUTTON_ABOUT_DISPLAY_OFFER));
		// The description type opens another campaign page on the offer's feed, the scroll type the grid.
		lPage.findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER).performClick();
		// The description type opens another AboutCampaign and stores the offer link as its feed
		// link, so the new page reads that feed.
		Device.started(lPage, AboutCampaign.class);
		assertEquals(SERVED + "feeds/d_temp1.xml", lPrefs.getDRssLink());
		lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE).performClick();
		// The scroll type opens the grid screen with the more link as its list.
		Device.started(lPage, ListScrollViewActivity.class);
		assertEquals(SERVED + "feeds/l_grid.xml", lPrefs.getListRssLink());
		// Counts the map visits kept so far, so the check below sees only what these clicks add.
		int lVisits = CampaignServer.kept("mapvisit").size();
		for (int lButton : new int[] { R.id.LAYOUT_ABOUT_BUTTON_MAP, R.id.LAYOUT_ABOUT_BUTTON_RATE }) {
			// Clears the dialogs the shadow recorded, so the latest dialog is the one this click
			// opened.
			ShadowAlertDialog.reset();
			lPage.findViewById(lButton).performClick();
			// Offline, neither button starts a screen; each only shows the No Network alert.
			assertNull(shadowOf(lPage).getNextStartedActivity());
			AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(lDialog.isShowing());
			assertEquals("No Network", shadowOf(lDialog).getTitle());
		}
		// No map visit was posted while offline.
		assertEquals(lVisits, CampaignServer.kept("mapvisit").size());
	}

	@Test
	public void rateIsPostedOnceASession() {
		AboutCampaign lPage = openPlain("s-rate");
		// Counts the rate posts kept so far; the check below looks only at the growth.
		int lRates = CampaignServer.kept("rate").size();
		for (int i = 0; i < 2; i++) {
			lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).performClick();
			Dialog lDialog = ShadowDialog.getLatestDialog();
			((RatingBar) lDialog.findViewById(R.id.rating)).setRating(4);
			// OK closes the dialog and posts the rating in the background.
			lDialog.findViewById(R.id.dialogButtonOK).performClick();
			assertFalse(lDialog.isShowing());
			// The post and the new average come back on a worker thread.
			Device.waitFor(() -> "1".equals(ReflectionHelpers.getField(lPage, "mRateStatus")));
		}
		List<Map<String, String>> lKept = CampaignServer.kept("rate");
		// Two submits in one session gave one post; the second only showed the "already rated"
		// toast.
		assertEquals(lRates + 1, lKept.size());
		assertEquals("s-rate", lKept.get(lRates).get("app_sess_id"));
		assertEquals("4.0", lKept.get(lRates).get("rate"));
		assertEquals("You have already rated", ShadowToast.getTextOfLatestToast());
		// The average shown after rating is the server's current one.
		assertEquals(JsonParser.getJSONfromURL(Constant.URL_RATING + "QAR0001").optString("avgrate"),
				Device.text(lPage, R.id.TEXT_ABOUT_AVG_RATE));
	}

	@Test
	public void contactRowsStartTheirIntentsAndSavingWritesTheContact() {
		AboutCampaign lPage = openPlain("s-contact");
		// The rows of the contact dialog, in order.
		String[] lRows = { "Office Location", "Email us", "Company Web Link", "Call us", "Sms us" };
		Intent[] lStarted = new Intent[lRows.length];
		for (int i = 0; i < lRows.length; i++) {
			// Each pass opens the contact dialog afresh and clicks row i, recording what started
			// (null if nothing).
			lPage.findViewById(R.id.BUTTON_ABOUT_CONTACT).performClick();
			ListView lList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.LIST_CUSTOM_DIALOG);
			assertEquals(lRows.length, lList.getAdapter().getCount());
			// getView builds row i both to check its label and to pass to performItemClick.
			View lRow = lList.getAdapter().getView(i, null, lList);
			assertEquals(lRows[i], ((TextView) lRow.findViewById(R.id.TEXTVIEW_PH_TYPE)).getText().toString());
			lList.performItemClick(lRow, i, i);
			lStarted[i] = shadowOf(lPage).getNextStartedActivity();
		}
		// Office Location starts no activity.
		assertNull(lStarted[0]);
		// Email us starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent with the
		// address.
		Intent lMail = lStarted[1].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, lMail.getAction());
		assertEquals("hello@harbour.example", lMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The web link opens in Offer, passed through OFFER_PAGE_LINK.
		assertEquals(Offer.class.getName(), lStarted[2].getComponent().getClassName());
		assertEquals(SERVED + "web/page.html", lStarted[2].getStringExtra(Constant.OFFER_PAGE_LINK));
		// Call dials at once with ACTION_CALL; SMS uses an smsto: URI with the body in sms_body.
		assertEquals(Intent.ACTION_CALL, lStarted[3].getAction());
		assertEquals("tel:5550100001", lStarted[3].getDataString());
		assertEquals("smsto:5550100002", lStarted[4].getDataString());
		assertEquals("Table for two", lStarted[4].getStringExtra("sms_body"));

		lPage.findViewById(R.id.BUTTON_ABOUT_CONTACT).performClick();
		// The save button in the same dialog writes the campaign as a new phone contact in the
		// background.
		ShadowDialog.getLatestDialog().findViewById(R.id.BUTTON_SAVE_TO_CONTACTBOOK).performClick();
		Device.waitFor(() -> "Contact Saved".equals(ShadowToast.getTextOfLatestToast()));
		// savedContact skips the raw contact insert and lists the data rows in the order the app
		// added them.
		assertEquals(Arrays.asList("vnd.android.cursor.item/name=Harbour Coffee", "vnd.android.cursor.item/phone_v2=5550100001",
				"vnd.android.cursor.item/email_v2=hello@harbour.example", Website.CONTENT_ITEM_TYPE + "=" + SERVED + "web/page.html",
				"vnd.android.cursor.item/postal-address_v2=12 Quay Street, Portside"), Device.savedContact(lPage));

		// A contacts store that takes nothing: only the failure is told.
		ShadowToast.reset();
		// Replaces the contacts provider with FullContacts, whose insert always throws.
		// ShadowToast.reset above clears the first save's toast, so the assertFalse below checks
		// only this save.
		Robolectric.setupContentProvider(BusinessCardTest.FullContacts.class, ContactsContract.AUTHORITY);
		lPage.findViewById(R.id.BUTTON_ABOUT_CONTACT).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BUTTON_SAVE_TO_CONTACTBOOK).performClick();
		Device.waitFor(() -> ShadowToast.showedToast(lPage.getString(R.string.TEXT_CARD_SAVE_FAIL)));
		assertFalse(ShadowToast.showedToast("Contact Saved"));
	}

	@Test
	public void mapCommentsReplayAndShareOpenTheirScreens() {
		AboutCampaign lPage = openPlain("s-map");
		lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_MAP).performClick();
		// Map111 gets the feed's search word and the places link.
		Intent lMap = Device.started(lPage, Map111.class);
		assertEquals("cafe", lMap.getStringExtra(Map111.MAP_LOCATION_SEARCH_KEY));
		assertEquals(SERVED + "places.php?", lMap.getStringExtra(Map111.MAP_LINK_KEY));
		// The visit is reported on a worker thread.
		Device.waitFor(() -> CampaignServer.kept("mapvisit").stream().anyMatch(pVisit -> "s-map".equals(pVisit.get("app_sess_id"))));
		List<Map<String, String>> lVisits = CampaignServer.kept("mapvisit");
		// The newest kept visit carries this campaign and session.
		assertEquals("QAR0001", lVisits.get(lVisits.size() - 1).get("campid"));
		assertEquals("s-map", lVisits.get(lVisits.size() - 1).get("app_sess_id"));
		lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT).performClick();
		Device.started(lPage, Comment.class);
		lPage.findViewById(R.id.IMAGE_ABOUT_PLAY_VIDEO).performClick();
		// Replay passes the feed's video link as VIDEO_LINK.
		assertEquals(SERVED + "video/clip.mp4", Device.started(lPage, ReplayVideo.class).getStringExtra("VIDEO_LINK"));
		// Share hands the feed's links to Facebook and Twitter.
		Class<?>[] lScreens = { Facebook_connect.class, Twitter.class };
		// In the share dialog, item 0 starts Facebook_connect and item 1 Twitter.
		for (int i = 0; i < lScreens.length; i++) {
			lPage.findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			Device.started(lPage, lScreens[i]);
		}
		PreferenceValue lPrefs = new PreferenceValue(lPage);
		// Before starting either screen, share stores the feed's page link as both the Facebook
		// link and the tweet.
		assertEquals(SERVED + "web/page.html", lPrefs.getfacebookLink());
		assertEquals(SERVED + "web/page.html", lPrefs.getSharetweet());
	}

	@Test
	public void homeReportsTheUsageTimeAndReturnsToDetailAndBackCloses() {
		AboutCampaign lPage = openPlain("s-home");
		// Home starts Detail with FLAG_ACTIVITY_CLEAR_TOP and posts this session's usage time.
		lPage.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		Device.wentHome(lPage);
		// Waits for the usage report that the app posts in the background.
		Device.usageReport("s-home");
		lPage.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).performClick();
		// Back only finishes the page.
		assertTrue(lPage.isFinishing());
	}
}
