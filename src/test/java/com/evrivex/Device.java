package com.evrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.TextView;

import com.evrivex.uiscreens.Detail;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests need of the device and the network: the app's data folder, the stand-in campaign server, a way
 * to wait for the app's background work, and what the tests of several screens look at.
 */
public final class Device {

	private Device() {
	}

	/** The app's data folder, which a device makes at install, and the campaign server behind stubs/hosts. */
	public static void setUp() {
		// The app keeps files under this folder, such as each campaign's cached feed, and the
		// tests check them there.
		new File("/data/data/com.evrivex").mkdirs();
		campaignserver.CampaignServer.start();
		setNetwork(true);
	}

	/** The intent the launcher starts the app with: MAIN and LAUNCHER, resolved through the manifest. */
	public static Intent launcherIntent() {
		Context lApp = RuntimeEnvironment.getApplication();
		Intent lIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(lApp.getPackageName());
		// The first match is taken; with no launcher activity in the manifest, get(0) throws.
		ActivityInfo lInfo = lApp.getPackageManager().queryIntentActivities(lIntent, 0).get(0).activityInfo;
		return lIntent.setClassName(lInfo.packageName, lInfo.name);
	}

	/** Connects or disconnects the device's networks; they carry the type names a device gives them. */
	public static void setNetwork(boolean pConnected) {
		ConnectivityManager lManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo lInfo : lManager.getAllNetworkInfo()) {
			// Set by reflection, as NetworkInfo has no public setter for it; every type but
			// TYPE_WIFI is named MOBILE.
			ReflectionHelpers.setField(lInfo, "mTypeName",
					lInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(lInfo).setConnectionStatus(pConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	/**
	 * Sets the device's time zone so that its local time is now pHour:00 (shop hours are read in local time);
	 * TimeZone.setDefault(null) gives the machine's zone back.
	 */
	public static void setLocalHour(int pHour) {
		long lDay = 24 * 3600000L;
		// The offset is reduced to [-12 h, +12 h), which fits an int. At 09:30 UTC with pHour 14:
		// 14 h - 9.5 h = +4.5 h, so local time is 14:00. At 20:00 UTC with pHour 2: -18 h wraps to
		// +6 h, giving 02:00 the next day. Local time is pHour:00 exactly at this call.
		long lOffset = Math.floorMod(pHour * 3600000L - System.currentTimeMillis() + lDay / 2, lDay) - lDay / 2;
		// This is the JVM-wide default and stays set for later tests until it is reset.
		TimeZone.setDefault(new SimpleTimeZone((int) lOffset, "Device"));
	}

	/** Runs the main looper until pDone holds (background work posts its results there); fails after 10 s. */
	public static void waitFor(BooleanSupplier pDone) {
		long lEnd = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before the check lets work that is already posted count without a sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (pDone.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a result that lands right at the deadline still
			// counts.
			if (System.currentTimeMillis() > lEnd) {
				fail("the app's work did not finish");
			}
			try {
				// The sleep gives worker threads time to post; at 20 ms the 10 s budget is about
				// 500 passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * What the app's start (session id, location fix) and a scan of pCode save (the usage time starts); the tests
	 * add the links of the screen the scan opens.
	 */
	public static PreferenceValue scanned(String pSession, String pCode) {
		PreferenceValue lPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
		lPrefs.saveSessionId(pSession);
		lPrefs.saveCurrentLati(51.5079);
		lPrefs.saveCurrentLongi(-0.0877);
		lPrefs.saveCampId(pCode);
		lPrefs.saveIsUsesTime(true);
		lPrefs.saveUsesStartTime(UpdateServer.getCurrentDateTime());
		return lPrefs;
	}

	/** Waits for the usage report of pSession, which the app posts in the background, and gives it. */
	public static Map<String, String> usageReport(String pSession) {
		waitFor(() -> campaignserver.CampaignServer.kept("usage").stream()
				.anyMatch(lReport -> pSession.equals(lReport.get("app_sess_id"))));
		// Read again after the wait; with several reports for the session, the first one kept is
		// returned.
		return campaignserver.CampaignServer.kept("usage").stream()
				.filter(lReport -> pSession.equals(lReport.get("app_sess_id"))).findFirst().get();
	}

	/** The home screen as the launcher starts it, once its start-up refresh is over. */
	public static Detail home() {
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		// Taken right after setup, so the screen must show its loading dialog by then.
		Dialog lLoading = ShadowDialog.getLatestDialog();
		waitFor(() -> !lLoading.isShowing());
		return lHome;
	}

	/** The intent of the next screen pFrom started, which must be pScreen. */
	public static Intent started(Activity pFrom, Class<?> pScreen) {
		// Each call takes the next started intent off the queue, so two calls see two different
		// screens.
		Intent lIntent = shadowOf(pFrom).getNextStartedActivity();
		assertEquals(pScreen.getName(), lIntent.getComponent().getClassName());
		return lIntent;
	}

	/** pFrom went back to the home screen, dropping the screens above it. */
	public static void wentHome(Activity pFrom) {
		assertTrue((started(pFrom, Detail.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** The "no network" layout's button opens the wireless settings. */
	public static void offersWirelessSettings(Activity pScreen) {
		pScreen.findViewById(R.id.BUTTON_NONETWORK).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(pScreen).getNextStartedActivity().getAction());
	}

	public static String text(Activity pScreen, int pId) {
		return ((TextView) pScreen.findViewById(pId)).getText().toString();
	}

	/** The data rows the app's save to the phone's contacts wrote, as "mime type=data1", each joined to the raw contact. */
	public static List<String> savedContact(Context pContext) {
		List<ContentProviderOperation> lOps = shadowOf(pContext.getContentResolver())
				.getContentProviderOperations(ContactsContract.AUTHORITY);
		// One result stands for the raw-contact insert, with id 7; the data rows' back references
		// resolve to it.
		ContentProviderResult[] lContact = { new ContentProviderResult(
				ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, 7)) };
		List<String> lRows = new ArrayList<String>();
		// Operation 0 is the raw-contact insert itself; only the data rows after it are listed.
		for (ContentProviderOperation lOp : lOps.subList(1, lOps.size())) {
			// Only result 0 may be referenced; the assertion below checks that each row points at
			// it.
			ContentValues lRow = lOp.resolveValueBackReferences(lContact, 1);
			assertEquals(Long.valueOf(7), lRow.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
			lRows.add(lRow.getAsString(ContactsContract.Data.MIMETYPE) + "=" + lRow.getAsString(ContactsContract.Data.DATA1));
		}
		return lRows;
	}
}
