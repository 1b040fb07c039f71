/*
 * Drives the Comment activity under Robolectric, as AboutCampaign opens it after a scan. Each test
 * first saves a scanned campaign with its feed link through Device. It then builds the screen and
 * waits until the list's adapter is set, because the comments are loaded off the main thread. Rows
 * are read back as string maps from that adapter, the comment form is filled through its views,
 * and posts the server received are checked through CampaignServer.kept. The tests cover list
 * order and decoding, the loading dialog on a cancelled load, a post and reload, blank-field
 * checks, a post with no answer, the title-bar buttons and the offline case.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import campaignserver.CampaignServer;

/**
 * The comment screen as AboutCampaign opens it (no extras) after a scan saved the campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	/**
	 * Feed link saved with the scan; the post test expects the server to receive exactly this
	 * value as product_desc_url.
	 */
	private static final String FEED = "http://backend.example/staging/mobapi/feeds/d_plain.xml";

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** What the app start (session, location) and the scan of pCode save. */
	private static void scanned(String pCode) {
		// The session id given here is the one the post test and the usage-report test later
		// compare against.
		Device.scanned("session-comments", pCode).saveDRssLink(FEED);
	}

	private static Comment open() {
		// setup() runs create, start and resume, which begins the background load of the list.
		Comment lScreen = Robolectric.buildActivity(Comment.class).setup().get();
		// Until the load finishes the adapter is null, so any row() call before this wait returns
		// would fail.
		Device.waitFor(() -> list(lScreen).getAdapter() != null);
		return lScreen;
	}

	private static ListView list(Comment pScreen) {
		return (ListView) pScreen.findViewById(R.id.LISTVIEW_COMMENT);
	}

	@SuppressWarnings("unchecked")
	private static String row(Comment pScreen, int pRow, String pKey) {
		// Each adapter item is a map keyed by field names such as "username" and "comment"; the
		// unchecked cast depends on the adapter holding such maps.
		return ((Map<String, String>) list(pScreen).getAdapter().getItem(pRow)).get(pKey);
	}

	/** Opens the form and sends it with the given name and comment. */
	private static void submit(Comment pScreen, String pName, String pText) {
		// The main button shows the form first; both fields are filled before the submit click so
		// the check reads the typed text.
		pScreen.findViewById(R.id.BUTTON_COMMENT_MAIN).performClick();
		((EditText) pScreen.findViewById(R.id.edit_USER)).setText(pName);
		((EditText) pScreen.findViewById(R.id.edit_COM)).setText(pText);
		pScreen.findViewById(R.id.btn_SUBMIT).performClick();
	}

	@Test
	public void theCampaignsCommentsAreListedDecodedNewestFirst() throws Exception {
		scanned("QAR000F");
		// Ann's comment is inserted before Bob's straight through the server's insert URL, so
		// Bob's is the newer one.
		for (String[] lComment : new String[][] { { "Ann Lee", "Tea & cake, 10/10" }, { "Bob", "Second visit" } }) {
			// Name and comment are URL-encoded so the ampersand, comma and slashes in "Tea & cake,
			// 10/10" survive the query string; the stream is closed unread because only the
			// request matters.
			new URL(Constant.URL_INSERTCOMMENTS + "QAR000F&username=" + URLEncoder.encode(lComment[0], "UTF-8")
					+ "&comment=" + URLEncoder.encode(lComment[1], "UTF-8")).openStream().close();
		}
		Comment lScreen = open();
		// Newest first puts Bob at row 0 and Ann at row 1; reading back the exact original text
		// shows the list decodes what it receives.
		assertEquals("Bob", row(lScreen, 0, "username"));
		assertEquals("Second visit", row(lScreen, 0, "comment"));
		assertEquals("Ann Lee", row(lScreen, 1, "username"));
		assertEquals("Tea & cake, 10/10", row(lScreen, 1, "comment"));
	}

	@Test
	public void aListThatCannotBeReadClosesTheLoadingDialog() {
		scanned("QAR0001");
		// A paused executor keeps the load task from running, so the loading dialog stays up while
		// the test cancels the task.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		Comment lScreen = Robolectric.buildActivity(Comment.class).setup().get();
		Dialog lLoading = ShadowDialog.getLatestDialog();
		assertTrue(lLoading.isShowing());
		// A reply that holds no comment list cancels the task (the stand-in server always gives a list).
		ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(lScreen, "mLoadingListAsync").cancel(true);
		// Idling the main looper delivers the cancellation callback, which is where the dialog
		// must be dismissed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lLoading.isShowing());
	}

	@Test
	public void aPostedCommentReachesTheServerAndIsListedAfterTheReload() {
		scanned("QAR0001");
		Comment lScreen = open();
		submit(lScreen, "Cara", "Lovely flat white");
		// The reload after the post is asynchronous; waiting for the new comment at row 0 also
		// proves the list was re-read.
		Device.waitFor(() -> "Lovely flat white".equals(row(lScreen, 0, "comment")));
		assertEquals("Message uploaded successfully", ShadowToast.getTextOfLatestToast());
		// The last kept "comment" record is the one this post made, since records are appended in
		// order.
		List<Map<String, String>> lKept = CampaignServer.kept("comment");
		Map<String, String> lPost = lKept.get(lKept.size() - 1);
		assertEquals("QAR0001", lPost.get("campid"));
		assertEquals("Cara", lPost.get("username"));
		assertEquals("session-comments", lPost.get("app_sess_id"));
		assertEquals(FEED, lPost.get("product_desc_url"));
		assertEquals("Cara", row(lScreen, 0, "username"));
		// After a successful post the list layout is shown again and the form panel hidden.
		assertEquals(View.VISIBLE, lScreen.findViewById(R.id.LAYOUT_COMMENT_LIST).getVisibility());
		assertEquals(View.GONE, lScreen.findViewById(R.id.LAYOUT_COMMENT_PANNEL).getVisibility());
	}

	@Test
	public void aBlankNameOrCommentIsRefusedWithoutARequest() {
		scanned("QAR0001");
		Comment lScreen = open();
		// Three spaces count as blank, so the name is trimmed before the check and the error lands
		// on the name field.
		submit(lScreen, "   ", "Nice");
		assertEquals(lScreen.getString(R.string.ERROR_ENTER_USERNAME),
				((EditText) lScreen.findViewById(R.id.edit_USER)).getError().toString());
		// A second submit reopens the form; this time the name passes and the single-space comment
		// is refused.
		submit(lScreen, "Dan", " ");
		assertEquals(lScreen.getString(R.string.ERROR_ENTER_COMMENT),
				((EditText) lScreen.findViewById(R.id.edit_COM)).getError().toString());
		// No upload started: it shows its progress dialog at once.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPostWithoutAnAnswerIsReportedAsANetworkError() {
		// The server does not know this code and answers nothing.
		scanned("QAR0000");
		Comment lScreen = open();
		submit(lScreen, "Eve", "Hello");
		// The failed post reports itself by a toast; the form panel stays visible afterwards.
		Device.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(lScreen.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, lScreen.findViewById(R.id.LAYOUT_COMMENT_PANNEL).getVisibility());
	}

	@Test
	public void homeReportsTheUsageAndReturnsToTheHomeScreenAndBackCloses() {
		scanned("QAR0001");
		Comment lScreen = open();
		// Home reports the usage for the saved session and returns to the home screen; Back then
		// finishes this activity.
		lScreen.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		Device.wentHome(lScreen);
		Device.usageReport("session-comments");
		lScreen.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).performClick();
		assertTrue(lScreen.isFinishing());
	}

	@Test
	public void offlineTheScreenOffersTheWirelessSettings() {
		scanned("QAR0001");
		// With the network off, only building the screen must already offer the wireless settings.
		Device.setNetwork(false);
		Device.offersWirelessSettings(Robolectric.buildActivity(Comment.class).setup().get());
	}
}
