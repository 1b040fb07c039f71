/*
 * Robolectric tests of the web screens. The campaign page and the Twitter and Facebook pages each
 * load the link saved in PreferenceValue into their WebView. The campaign page keeps followed
 * links inside its own view and reports the campaign's usage once when home is pressed. Each of
 * the three screens offers the wireless settings when there is no network.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import campaignserver.CampaignServer;

/**
 * The web screens: the campaign page (NoVideo) as a scan opens it, and the share pages (Twitter,
 * Facebook) as the campaign page's share dialog opens them after saving their links.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	/**
	 * Pages under this path are served by the campaign server from its web data folder.
	 */
	private static final String WEB = "http://backend.example/staging/mobapi/web/";

	private PreferenceValue mPrefs;

	@Before
	public void setUp() {
		Device.setUp();
		mPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
	}

	private static ShadowWebView web(Activity pScreen, int pId) {
		return shadowOf((WebView) pScreen.findViewById(pId));
	}

	@Test
	public void theCampaignPageKeepsItsLinksInside() {
		mPrefs.saveViewAction(WEB + "page.html");
		NoVideo lScreen = Robolectric.buildActivity(NoVideo.class).setup().get();
		ShadowWebView lWeb = web(lScreen, R.id.WEBVIEW_NOVIDEO);
		assertEquals(WEB + "page.html", lWeb.getLastLoadedUrl());
		// The page's own client is called as a tapped link would call it; loading the link in the
		// same view makes it the last loaded URL.
		lWeb.getWebViewClient().shouldOverrideUrlLoading((WebView) lScreen.findViewById(R.id.WEBVIEW_NOVIDEO), WEB + "offer.html");
		assertEquals(WEB + "offer.html", lWeb.getLastLoadedUrl());
	}

	@Test
	public void theSharePagesLoadTheirSavedLinks() {
		mPrefs.saveSharetweet(WEB + "page.html");
		mPrefs.savefacebookLink(WEB + "offer.html");
		Twitter lTwitter = Robolectric.buildActivity(Twitter.class).setup().get();
		assertEquals(WEB + "page.html", web(lTwitter, R.id.WEBVIEW_TWITTER).getLastLoadedUrl());
		Facebook lFacebook = Robolectric.buildActivity(Facebook.class).setup().get();
		ShadowWebView lWeb = web(lFacebook, R.id.SHARE_ID);
		assertEquals(WEB + "offer.html", lWeb.getLastLoadedUrl());
		lWeb.getWebViewClient().onPageFinished((WebView) lFacebook.findViewById(R.id.SHARE_ID), WEB + "offer.html");
		// Once the page has finished, the dialog the screen last showed is no longer showing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void homeReportsTheCampaignsUsageTimeOnce() {
		// The scan gives the session and code the report is checked for, and the stored start time
		// is sent back unchanged as stime.
		Device.scanned("session-usage", "QAR0005").saveUsesStartTime("03-07-2013 14:05:09");
		mPrefs.saveViewAction(WEB + "page.html");
		NoVideo lScreen = Robolectric.buildActivity(NoVideo.class).setup().get();
		// Home is pressed twice, so the count below shows that a second press sends no second
		// report.
		for (int i = 0; i < 2; i++) {
			lScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		}
		Map<String, String> lReport = Device.usageReport("session-usage");
		assertEquals(1, CampaignServer.kept("usage").stream()
				.filter(lOther -> "session-usage".equals(lOther.get("app_sess_id"))).count());
		assertEquals("QAR0005", lReport.get("campid"));
		assertEquals("03-07-2013 14:05:09", lReport.get("stime"));
		// The end time takes the same dd-MM-yyyy HH:mm:ss shape as the start time.
		assertTrue(lReport.get("etime").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void withoutNetworkEachScreenOffersTheWirelessSettings() {
		Device.setNetwork(false);
		// List.of needs Java 9 or later on the test class path.
		for (Class<? extends Activity> lClass : List.of(NoVideo.class, Twitter.class, Facebook.class)) {
			Device.offersWirelessSettings(Robolectric.buildActivity(lClass).setup().get());
		}
	}
}
