package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Facebook session (access token and its expiry) and the user's name between runs.
 */
public class SessionStore {

	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String NAME = "name";

	/**
	 * Only the token and its expiry are written; saveName stores the name separately.
	 */
	public static void save(Facebook session, Context context) {
		getPreferences(context).edit()
				.putString(TOKEN, session.getAccessToken())
				.putLong(EXPIRES, session.getAccessExpires())
				.commit();
	}

	/**
	 * Puts the saved token back into the session; true when it is still valid.
	 */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences lPreferences = getPreferences(context);
		session.setAccessToken(lPreferences.getString(TOKEN, null));
		// With nothing saved, the token is null and the expiry 0; isSessionValid then gives the
		// result.
		session.setAccessExpires(lPreferences.getLong(EXPIRES, 0));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		// Clears the whole preference file, including the saved name.
		getPreferences(context).edit().clear().commit();
	}

	public static void saveName(String name, Context context) {
		getPreferences(context).edit().putString(NAME, name).commit();
	}

	/**
	 * The saved user name, "" when there is none.
	 */
	public static String getName(Context context) {
		return getPreferences(context).getString(NAME, "");
	}

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable by this app only.
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
	}
}
