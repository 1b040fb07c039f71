package com.lanrozo;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ServerUtilities
{

	/**
	 * Sends the device's push registration id to the push server, with the app session and the
	 * location, and marks the device registered on the server once the server has taken it. Runs
	 * on the calling thread.
	 */
	public static void register(Context context, String sessionId, String lat, String lng, String regId)
	{
		// The parameters go in the query of a POST that has no body.
		String serverUrl = CommonUtilities.SERVER_URL + "session_id=" + sessionId + "&token_id=" + regId
				+ "&lat=" + lat + "&long=" + lng + "&ostype=android";
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			// Blocks until the server replies, so callers must be off the main thread.
			HttpResponse response = httpclient.execute(new HttpPost(serverUrl));
			// Only a 200 reply marks the device registered. Any other status or an exception
			// leaves the flag unchanged.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				GCMRegistrar.setRegisteredOnServer(context, true);
		}
		catch (Exception e)
		{
			Log.e(CommonUtilities.TAG, "Failed to register on the server: " + e.toString());
		}
	}
}
