package com.lanrozo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evrivex.R;
import com.evrivex.uiscreens.Detail;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Handles what GCM hands the app: the device's registration id, which goes to the push server
 * with the session and location that the home screen found, and push messages, which are shown
 * as a notification and broadcast to the screens.
 */
public class GCMIntentService extends GCMBaseIntentService
{

	public GCMIntentService()
	{
		// GCM registers the device under this sender id.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		// Detail's static session and location are read at this moment. If the home screen has not
		// set them yet, their defaults are sent, e.g. "0.0".
		ServerUtilities.register(context, Detail.mSession_id, Double.toString(Detail.mLat),
				Double.toString(Detail.mLong), registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		// The text is null when the push lacks the extra; it is passed on as it is.
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message);
	}

	@Override
	protected void onError(Context context, String errorId)
	{
		Log.e(CommonUtilities.TAG, "GCM error: " + errorId);
	}

	/**
	 * Shows the message in the status bar; touching it opens the home screen.
	 */
	private static void generateNotification(Context context, String message)
	{
		Intent notificationIntent = new Intent(context, Detail.class);
		// With CLEAR_TOP and SINGLE_TOP, a Detail screen already open is brought forward instead
		// of a second one being stacked.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and notification id 0 are always used, so each message replaces the
		// previous notification.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(intent)
				.setAutoCancel(true);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, builder.getNotification());
	}
}
