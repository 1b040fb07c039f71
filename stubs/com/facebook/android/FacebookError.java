/*
 * Stand-in for FacebookError of the Facebook Android SDK (2010): the type of the listeners'
 * onFacebookError; this stand-in raises none (a refused request is answered as JSON).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
