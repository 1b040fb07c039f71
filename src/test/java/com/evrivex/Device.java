package com.evrivex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests need of the device and the network: the app's data folder, the stand-in campaign server, and a
 * way to wait for the app's background work.
 */
public final class Device {

	private Device() {
	}

	/** The app's data folder, which a device makes at install, and the campaign server behind stubs/hosts. */
	public static void setUp() {
		new File("/data/data/com.evrivex").mkdirs();
		campaignserver.CampaignServer.start();
		setNetwork(true);
	}

	/** The intent the launcher starts the app with: MAIN and LAUNCHER, resolved through the manifest. */
	public static Intent launcherIntent() {
		Context lApp = RuntimeEnvironment.getApplication();
		Intent lIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(lApp.getPackageName());
		ActivityInfo lInfo = lApp.getPackageManager().queryIntentActivities(lIntent, 0).get(0).activityInfo;
		return lIntent.setClassName(lInfo.packageName, lInfo.name);
	}

	/** Connects or disconnects the device's networks; they carry the type names a device gives them. */
	public static void setNetwork(boolean pConnected) {
		ConnectivityManager lManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo lInfo : lManager.getAllNetworkInfo()) {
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
		long lOffset = Math.floorMod(pHour * 3600000L - System.currentTimeMillis() + lDay / 2, lDay) - lDay / 2;
		TimeZone.setDefault(new SimpleTimeZone((int) lOffset, "Device"));
	}

	/** Runs the main looper until pDone holds (background work posts its results there); fails after 10 s. */
	public static void waitFor(BooleanSupplier pDone) {
		long lEnd = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (pDone.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > lEnd) {
				fail("the app's work did not finish");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
