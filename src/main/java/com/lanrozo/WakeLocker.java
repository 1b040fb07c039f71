package com.lanrozo;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the device for an incoming push message; one wake lock at a time.
 */
public final class WakeLocker
{

	private static PowerManager.WakeLock sWakeLock;

	public static void acquire(Context context)
	{
		// Releasing first means a second acquire replaces the held lock, so only one lock is held
		// at a time.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WakeLock");
		sWakeLock.acquire();
	}

	public static void release()
	{
		if (sWakeLock != null)
			sWakeLock.release();
		// Cleared so a repeated release does nothing.
		sWakeLock = null;
	}
}
