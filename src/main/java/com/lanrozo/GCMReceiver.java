/*
 * Tells the library's GCM broadcast receiver to hand its intents to the GCMIntentService class,
 * named by its class name.
 */
package com.lanrozo;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver
{

	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{

		return GCMIntentService.class.getName();
	}
}
