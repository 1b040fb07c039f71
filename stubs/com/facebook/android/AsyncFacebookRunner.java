/*
 * Stand-in for AsyncFacebookRunner of the Facebook Android SDK (2010): runs a graph request on
 * its own thread and answers the listener there. A POST to a feed is kept in POSTS (its path and
 * parameters) and answered with the new post's id; a token that the service has not given, or has
 * expired, gets an error answer.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncFacebookRunner {

	/** Every post made, in order: the graph path under "path" and the request's parameters. */
	public static final List<Bundle> POSTS = Collections.synchronizedList(new ArrayList<Bundle>());

	private final Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onFacebookError(FacebookError e);
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (!Facebook.TOKENS.contains(mFacebook.getAccessToken())) {
					listener.onComplete("{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid access token\"}}");
				} else if (!"POST".equals(httpMethod) || !graphPath.endsWith("/feed")) {
					listener.onIOException(new IOException("Unsupported request " + httpMethod + " " + graphPath));
				} else {
					Bundle post = new Bundle(parameters);
					post.putString("path", graphPath);
					POSTS.add(post);
					listener.onComplete("{\"id\":\"" + POSTS.size() + "\"}");
				}
			}
		}.start();
	}
}
