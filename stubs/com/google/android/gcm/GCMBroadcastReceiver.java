/*
 * Stand-in for GCMBroadcastReceiver of Google's GCM client library (gcm.jar): it passes each
 * GCM intent (a registration or a message) to the app's GCM intent service, which the app's
 * receiver names.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/**
	 * Abstract here; the library has a default.
	 */
	protected abstract String getGCMIntentServiceClassName(Context context);
}
