// Stand-in for the Google Maps v1 library's com.google.android.maps.MapActivity (not available here).
package com.google.android.maps;

import android.app.Activity;

/**
 * The activity that hosts a MapView.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
