/*
 * Draws the user's position on a map with the app's own indicator image, centred on the fix; the
 * base class's drawing of the position is never called.
 */
package com.torvenex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.evrivex.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * My-location overlay that draws the position with the app's own indicator, centred on the fix,
 * instead of relying on the maps library's drawing.
 */
public class FixedMyLocationOverlay extends MyLocationOverlay {

	private Drawable m_cIndicator;
	private Point m_cPoint = new Point();

	public FixedMyLocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
		m_cIndicator = context.getResources().getDrawable(R.drawable.ic_maps_indicator_current_position);
		int lHalfWidth = m_cIndicator.getIntrinsicWidth() / 2;
		int lHalfHeight = m_cIndicator.getIntrinsicHeight() / 2;
		// Bounds are centred on the origin, so translating the canvas to the fix puts the image's
		// middle there; for example, a 21x30 image gets -10,-15,10,15.
		m_cIndicator.setBounds(-lHalfWidth, -lHalfHeight, lHalfWidth, lHalfHeight);
	}

	@Override
	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		mapView.getProjection().toPixels(myLocation, m_cPoint);
		// Saved and restored around the translate so that later drawing on the same canvas is not
		// shifted.
		canvas.save();
		canvas.translate(m_cPoint.x, m_cPoint.y);
		m_cIndicator.draw(canvas);
		canvas.restore();
	}
}
