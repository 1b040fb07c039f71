/*
 * Stand-in for the Facebook class of the Facebook Android SDK (2010), a sign-in service that
 * cannot be had here. authorize signs the user in at once with a new access token (there is no
 * login dialog), request("me") answers the signed-in user, logout drops the token and expires it at
 * the service.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Facebook {

	/** The name of the user that this stand-in signs in. */
	public static final String USER_NAME = "Facebook User";

	/** The tokens that the service has given and not yet expired. */
	static final Set<String> TOKENS = Collections.synchronizedSet(new HashSet<String>());

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	/**
	 * The app id is ignored here; the SDK keeps it for its requests.
	 */
	public Facebook(String appId) {
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/**
	 * Signs the user in with the permissions asked for; offline_access gives a token that does
	 * not expire, as the SDK's expiry 0 means.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		// Permissions and the activity code are ignored, and each call makes a new token.
		mAccessToken = UUID.randomUUID().toString();
		mAccessExpires = 0;
		TOKENS.add(mAccessToken);
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", "0");
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/**
	 * Answers the graph path "me" with the signed-in user as JSON.
	 */
	public String request(String graphPath) throws MalformedURLException, IOException {
		if (!isSessionValid())
			throw new IOException("Not signed in");
		if (!"me".equals(graphPath))
			throw new MalformedURLException("Unknown graph path " + graphPath);
		return "{\"name\":\"" + USER_NAME + "\"}";
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		TOKENS.remove(mAccessToken);
		mAccessToken = null;
		mAccessExpires = 0;
		return "true";
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}
}
