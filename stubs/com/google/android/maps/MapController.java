// Stand-in for the Google Maps v1 library's com.google.android.maps.MapController (not available here).
package com.google.android.maps;

/**
 * Moves and zooms its MapView; the move is immediate, without animation.
 */
public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mMapView.mCenter = point;
		mMapView.postInvalidate();
	}

	public int setZoom(int zoomLevel) {
		// The level is not clamped, unlike the library.
		mMapView.mZoom = zoomLevel;
		mMapView.postInvalidate();
		return zoomLevel;
	}
}
