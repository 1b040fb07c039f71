// Stand-in for the Google Maps v1 library's com.google.android.maps.MyLocationOverlay (not available here).
// It follows the enabled location providers; the library's own position drawing is left out.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class MyLocationOverlay extends Overlay implements LocationListener {

	private final LocationManager mLocationManager;
	private final MapView mMapView;
	private Location mLastFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mMapView = mapView;
	}

	/** Listens to every enabled provider; false when none is enabled. */
	public boolean enableMyLocation() {
		boolean lEnabled = false;
		for (String lProvider : mLocationManager.getProviders(true)) {
			mLocationManager.requestLocationUpdates(lProvider, 0, 0, this);
			lEnabled = true;
		}
		return lEnabled;
	}

	public void disableMyLocation() {
		mLocationManager.removeUpdates(this);
	}

	/** The last fix received since enableMyLocation, or null. */
	public GeoPoint getMyLocation() {
		if (mLastFix == null)
			return null;
		return new GeoPoint((int) (mLastFix.getLatitude() * 1E6), (int) (mLastFix.getLongitude() * 1E6));
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow && mLastFix != null)
			drawMyLocation(canvas, mapView, mLastFix, getMyLocation(), mLastFix.getTime());
	}

	/**
	 * An empty body here; the library draws the position marker.
	 */
	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
	}

	@Override
	public void onLocationChanged(Location location) {
		mLastFix = location;
		mMapView.postInvalidate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
