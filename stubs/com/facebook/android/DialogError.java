/*
 * Stand-in for DialogError of the Facebook Android SDK (2010): a failure of the sign-in dialog,
 * which this stand-in never shows.
 */
package com.facebook.android;

public class DialogError extends Throwable {
}
