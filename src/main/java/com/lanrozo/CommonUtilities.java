/*
 * Holds shared push-messaging constants and a helper that broadcasts a text message under a fixed
 * action, so any receiver registered for that action can show it.
 */
package com.lanrozo;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities
{

	// give your server registration url here
	public static final String SERVER_URL = "http://push.example/staging/mobapi/andpush/insertreg.php?";

	// Google project id
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "PushNotification GCM";

	public static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	
	public static void displayMessage(Context context, String message)
	{
		// The message travels as the extra keyed by EXTRA_MESSAGE, so receivers must read that
		// same key.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
