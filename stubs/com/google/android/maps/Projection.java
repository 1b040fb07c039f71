// Stand-in for the Google Maps v1 library's com.google.android.maps.Projection (not available here).
package com.google.android.maps;

import android.graphics.Point;

/**
 * Turns a place into the view's pixels.
 */
public interface Projection {

	/**
	 * Only toPixels here; the library also has fromPixels.
	 */
	Point toPixels(GeoPoint in, Point out);
}
