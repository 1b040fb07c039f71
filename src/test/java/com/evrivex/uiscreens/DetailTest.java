/*
 * Tests the Detail home screen's start-up work and the screens it leads to. Helpers write recent
 * and favourite rows, each with a banner file, straight into the database, and read single columns
 * back with a raw query. Other helpers run the push service as the system would, count the
 * registrations the server kept, and send a down-up touch pair as a swipe. The tests check the
 * session, the saved location fix, the server refresh of recents and offers, eviction at capacity
 * and purging of expired inactive rows. They also check offline behaviour, a cancelled refresh,
 * push registration and messages, the settings menu, the help pages and the scanner choice.
 */
package com.evrivex.uiscreens;

import static com.database.DatabaseMacro.COLUMN_ESTACODE_KEY;
import static com.database.DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH;
import static com.database.DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY;
import static com.database.DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY;
import static com.database.DatabaseMacro.COLUMN_RECENT_UPDATE_KEY;
import static com.database.DatabaseMacro.TABLE_NAME_FAVORITE_INFO;
import static com.database.DatabaseMacro.TABLE_NAME_RECENT_INFO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.database.DatabaseConnection;
import com.database.Table_Favourite_Handler;
import com.database.Table_Recent_Info_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.google.android.gcm.GCMRegistrar;
import com.lanrozo.GCMIntentService;
import com.utilities.PreferenceValue;

import campaignserver.CampaignServer;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Application context shared by the preferences, database handlers, system services and
	 * shadows in every test.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Device.setUp();
	}

	@Test
	public void startUpKeepsTheSessionSavesTheFixAndRefreshesRecentsAndOffers() {
		// QAR0001 is made one hour ago as active and is also a favourite, so the refresh can set
		// its offer status in both tables.
		addRecent("QAR0001", "active", 1);
		addFavourite("QAR0001");
		Detail lHome = Device.home();
		PreferenceValue lPrefs = new PreferenceValue(mApp);
		String lSession = lPrefs.getSessionId();
		Location lFix = new Location(LocationManager.GPS_PROVIDER);
		lFix.setLatitude(48.85);
		lFix.setLongitude(2.35);
		// The fix is queued to the listener; idling the main looper delivers it before the saved
		// values are read.
		shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(lFix);
		shadowOf(Looper.getMainLooper()).idle();
		// The tolerance allows for the coordinates not being stored exactly as doubles.
		assertEquals(48.85, lPrefs.getCurrentLati(), 1e-4);
		assertEquals(2.35, lPrefs.getCurrentLongi(), 1e-4);
		// The server pushes QAR000D: it is listed as new and from the server, with its banner.
		assertEquals("yes", value(TABLE_NAME_RECENT_INFO, "QAR000D", COLUMN_RECENT_FROM_SERVER_KEY));
		assertTrue(new File(value(TABLE_NAME_RECENT_INFO, "QAR000D", COLUMN_LOCAL_BANNER_IMAGE_PATH)).isFile());
		// The badge counts new recents pushed by the server; the single pushed code gives "1".
		TextView lBadge = (TextView) lHome.findViewById(R.id.TEXTVIEW_UPDATE_COUNT);
		assertEquals(View.VISIBLE, lBadge.getVisibility());
		assertEquals("1", lBadge.getText().toString());
		// The offer state the server gives for a listed code reaches recents and favourites.
		assertEquals("yes", value(TABLE_NAME_RECENT_INFO, "QAR0001", COLUMN_RECENT_OFFER_STATUS_KEY));
		assertEquals("yes", value(TABLE_NAME_FAVORITE_INFO, "QAR0001", COLUMN_RECENT_OFFER_STATUS_KEY));
		// A second start must keep the session id made by the first one.
		Device.home();
		assertEquals(lSession, lPrefs.getSessionId());
	}

	@Test
	public void closingBeforeAFixStopsTheLocationUpdates() {
		Device.setNetwork(false);
		// With the network off no fix arrives, so the listener registered at start stays until
		// destroy must remove it.
		ActivityController<Detail> lHome = Robolectric.buildActivity(Detail.class).setup();
		ShadowLocationManager lLocation = shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE));
		assertFalse(lLocation.getLocationUpdateListeners().isEmpty());
		lHome.destroy();
		assertTrue(lLocation.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void refreshAtCapacityEvictsTheOldestRecent() {
		// fillRecent fills the recents to capacity and returns their codes in list order. After
		// the refresh puts a pushed code at the top, the old list minus its last code must follow
		// from index 1. For example, a list a, b, c must become x, a, b.
		List<String> lBefore = ZxingScanPageTest.fillRecent(mApp);
		Device.home();
		assertEquals(lBefore.subList(0, lBefore.size() - 1), ZxingScanPageTest.recentCodes(mApp).subList(1, lBefore.size()));
	}

	@Test
	public void noNetworkShowsTheAlertAndSkipsTheRefresh() {
		Device.setNetwork(false);
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		assertEquals("Internet Connection Error",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// No progress dialog at all means the refresh never started.
		for (Dialog lDialog : ShadowDialog.getShownDialogs())
			assertFalse(lDialog instanceof ProgressDialog);
		assertEquals(View.GONE, lHome.findViewById(R.id.TEXTVIEW_UPDATE_COUNT).getVisibility());
	}

	@Test
	public void cancelledRefreshHidesTheLoadingDialog() {
		// A paused executor keeps the refresh pending, so its loading dialog stays up.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		Dialog lLoading = ShadowDialog.getLatestDialog();
		assertTrue(lLoading instanceof ProgressDialog && lLoading.isShowing());
		// Leaving for recents while the refresh is pending cancels it; idling the looper runs the
		// callback that must hide the dialog.
		lHome.findViewById(R.id.IMAGEVIEW_RECENT).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lLoading.isShowing());
	}

	@Test
	public void startUpPurgesExpiredInactiveRecentsAndTheirBanners() {
		// Of these four rows only the inactive ones made 200 hours ago are purged; the inactive
		// row at 100 hours and the active one at 200 hours stay.
		File lExpired = addRecent("QAR0001", "inactive", 200);
		// QAR0002 is also a favourite, so its recent row is purged but its banner file must be
		// kept.
		File lExpiredFavourite = addRecent("QAR0002", "inactive", 200);
		addFavourite("QAR0002");
		addRecent("QAR0003", "inactive", 100);
		addRecent("QAR0004", "active", 200);
		Device.setNetwork(false);
		Robolectric.buildActivity(Detail.class).setup();
		assertNull(value(TABLE_NAME_RECENT_INFO, "QAR0001", COLUMN_RECENT_UPDATE_KEY));
		assertFalse(lExpired.exists());
		assertNull(value(TABLE_NAME_RECENT_INFO, "QAR0002", COLUMN_RECENT_UPDATE_KEY));
		assertTrue(lExpiredFavourite.exists());
		assertEquals("no", value(TABLE_NAME_RECENT_INFO, "QAR0003", COLUMN_RECENT_UPDATE_KEY));
		assertEquals("no", value(TABLE_NAME_RECENT_INFO, "QAR0004", COLUMN_RECENT_UPDATE_KEY));
	}

	@Test
	public void pushRegistrationReachesTheServerAndALaterStartPostsIt() {
		Device.home();
		String lSession = new PreferenceValue(mApp).getSessionId();
		// The first start started the push service; running it performs the registration, which is
		// awaited below.
		runPushService(shadowOf(mApp).getNextStartedService());
		Device.waitFor(() -> GCMRegistrar.isRegisteredOnServer(mApp));
		String lRegId = GCMRegistrar.getRegistrationId(mApp);
		// Exactly one kept registration matches both this session and this token after the first
		// start.
		assertEquals(1, registrations(lSession, lRegId));
		// A later start posts the registration from a worker thread.
		Device.home();
		// The later post runs on a worker thread, so the count is polled until it reaches two.
		Device.waitFor(() -> registrations(lSession, lRegId) == 2);
	}

	@Test
	public void pushMessageIsNotifiedAndBroadcastToHome() {
		Device.home();
		// Clearing earlier starts makes getNextStartedService return the service this broadcast
		// starts.
		shadowOf(mApp).clearStartedServices();
		// The broadcast has the action, package and category of a push receive, with the text in
		// the "message" extra.
		mApp.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(mApp.getPackageName())
				.addCategory(mApp.getPackageName()).putExtra("message", "New autumn offers"));
		shadowOf(Looper.getMainLooper()).idle();
		runPushService(shadowOf(mApp).getNextStartedService());
		NotificationManager lManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both the single notification and a wake lock are awaited because the service handles the
		// message asynchronously.
		Device.waitFor(() -> shadowOf(lManager).size() == 1 && ShadowPowerManager.getLatestWakeLock() != null);
		assertEquals("New autumn offers",
				shadowOf(lManager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void launcherOpensTheHomeScreenWhoseMenuOpensSettings() {
		Device.setNetwork(false);
		Intent lLauncher = Device.launcherIntent();
		assertEquals(Detail.class.getName(), lLauncher.getComponent().getClassName());
		Detail lHome = Robolectric.buildActivity(Detail.class, lLauncher).setup().get();
		// All five home buttons must be on screen even with the network off.
		for (int lButton : new int[] { R.id.IMAGEVIEW_SCAN, R.id.IMAGEVIEW_RECENT, R.id.IMAGEVIEW_FAVOURITE,
				R.id.IMAGEVIEW_CONTACT, R.id.TEXTVIEW_HELP }) {
			assertTrue(lHome.findViewById(lButton).isShown());
		}
		// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill; selecting the
		// settings item must report handled and start the settings activity.
		Menu lMenu = new PopupMenu(lHome, null).getMenu();
		lHome.onCreateOptionsMenu(lMenu);
		assertTrue(lHome.onOptionsItemSelected(lMenu.findItem(R.id.evrivex_settings)));
		Device.started(lHome, EvrivexPreferenceActivity.class);
	}

	@Test
	public void helpPagesMoveOnASwipeAndStopAtTheEnds() {
		Device.setNetwork(false);
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		lHome.findViewById(R.id.TEXTVIEW_HELP).performClick();
		ImageView lPage = (ImageView) Robolectric.buildActivity(Info.class, Device.started(lHome, Info.class)).setup().get()
				.findViewById(R.id.IMAGEVIEW_HOMESCREEN_CENTER);
		// From the first page, each swipe 100 pixels to the left goes forward: to page 2, to page
		// 3, then stays on page 3 at the end.
		int[] lPages = { R.drawable.info_img_2, R.drawable.info_img_3, R.drawable.info_img_3 };
		for (int lExpected : lPages) {
			swipe(lPage, 300, 200);
			assertEquals(lExpected, shadowOf(lPage.getDrawable()).getCreatedFromResId());
		}
		// A move of 20 pixels is a tap; a swipe to the right goes back.
		swipe(lPage, 200, 220);
		assertEquals(R.drawable.info_img_3, shadowOf(lPage.getDrawable()).getCreatedFromResId());
		// A 100-pixel move to the right goes back from page 3 to page 2.
		swipe(lPage, 200, 300);
		assertEquals(R.drawable.info_img_2, shadowOf(lPage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void scanButtonOffersBothScanners() {
		Device.setNetwork(false);
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		Class<?>[] lScanners = { MainPage.class, ZxingScanPage.class };
		// Item i of the chooser dialog must start scanner i: item 0 MainPage, item 1
		// ZxingScanPage.
		for (int i = 0; i < lScanners.length; i++) {
			lHome.findViewById(R.id.IMAGEVIEW_SCAN).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			Device.started(lHome, lScanners[i]);
		}
	}

	/** Runs a started push service as the system would. */
	private static void runPushService(Intent pIntent) {
		assertEquals(GCMIntentService.class.getName(), pIntent.getComponent().getClassName());
		// create then startCommand with flags 0 and start id 1, as for a first start of the
		// service.
		Robolectric.buildService(GCMIntentService.class, pIntent).create().startCommand(0, 1);
	}

	private static int registrations(String pSession, String pRegId) {
		int lCount = 0;
		// Only records matching both the session id and the token count, so registrations of other
		// sessions are ignored.
		for (Map<String, String> lReg : CampaignServer.kept("reg"))
			if (pSession.equals(lReg.get("session_id")) && pRegId.equals(lReg.get("token_id")))
				lCount++;
		return lCount;
	}

	private static void swipe(View pView, float pFromX, float pToX) {
		// Both events use time 0 and y = 100, so only the change in x decides between a tap and a
		// swipe.
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pFromX, 100, 0));
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pToX, 100, 0));
	}

	/** A recent row as a scan stores it, made pHoursAgo hours ago, with its banner file. */
	private File addRecent(String pCode, String pStatus, int pHoursAgo) {
		// One banner per code under RECENT_IMAGE_LOCATION, so tests can check each file's deletion
		// separately.
		File lBanner = new File(Constant.RECENT_IMAGE_LOCATION + "home-" + pCode + ".png");
		try {
			lBanner.createNewFile();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// The date is formatted with the default date-time format; the long literal makes the
		// hours-to-milliseconds product long.
		String lDate = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() - pHoursAgo * 3600000L));
		Table_Recent_Info_Handler lRecent = new Table_Recent_Info_Handler(mApp);
		lRecent.openDatabaseConnection();
		// The status is the value the purge tests vary; the other flags are stored as "no".
		lRecent.doInsertRecord(pCode, "", "", lBanner.getPath(), pCode, "general", "", "", "", lDate, "0", 0f,
				"novideo_desc", "", "no", "no", pStatus, "no");
		lRecent.closeDatabase();
		return lBanner;
	}

	private void addFavourite(String pCode) {
		Table_Favourite_Handler lFavourite = new Table_Favourite_Handler(mApp);
		lFavourite.openDatabaseConnection();
		lFavourite.doInsertRecord(pCode, "", "", "", pCode, "general", "", "", "", "", "0", 0f, "novideo_desc", "", "no");
		lFavourite.closeDatabase();
	}

	/** A column of the code's row in the recent or favourite table, or null when there is no row. */
	private String value(String pTable, String pCode, String pColumn) {
		// Any handler can run this query since the table is named in the SQL; the recent handler
		// serves both tables.
		DatabaseConnection lDb = new Table_Recent_Info_Handler(mApp);
		lDb.openDatabaseConnection();
		// The code is bound as a parameter; table and column are concatenated, so only
		// DatabaseMacro constants are passed.
		Cursor lRow = lDb.m_cObjDatabase.rawQuery("SELECT " + pColumn + " FROM " + pTable + " WHERE " + COLUMN_ESTACODE_KEY + "=?",
				new String[] { pCode });
		// null when there is no row, which the purge test uses to prove a row was deleted.
		String lValue = lRow.moveToFirst() ? lRow.getString(0) : null;
		lRow.close();
		lDb.closeDatabase();
		return lValue;
	}
}
