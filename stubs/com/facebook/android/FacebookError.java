/*
 * Stand-in for FacebookError of the Facebook Android SDK (2010): an error that the service
 * answers.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
