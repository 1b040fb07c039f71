package com.facebook.android;

import android.util.Log;

import java.io.IOException;

/**
 * A request listener whose failures are only logged; subclasses handle the response.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	/**
	 * Failures are only logged under the tag "Facebook"; the caller gets no other notice.
	 */
	public void onIOException(IOException e) {
		Log.e("Facebook", e.toString());
	}

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.toString());
	}
}
