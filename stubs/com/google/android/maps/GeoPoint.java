// Stand-in for the Google Maps v1 library's com.google.android.maps.GeoPoint (not available here).
package com.google.android.maps;

/**
 * A place on the map in microdegrees, e.g. 25.3 degrees is 25300000.
 */
public class GeoPoint {

	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
