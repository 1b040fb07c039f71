// Stand-in for the Google Maps v1 library's com.google.android.maps.MapView (not available here).
// It draws no map tiles: a plain background with the overlays on top, placed by a Mercator
// projection of the centre and zoom level.
package com.google.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	GeoPoint mCenter = new GeoPoint(0, 0);
	int mZoom = 1;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		// No API key or MapActivity host is needed, unlike the library.
		super(context, attrs);
	}

	/** The stand-in has no zoom controls. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public MapController getController() {
		return mController;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getZoomLevel() {
		return mZoom;
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null)
					out = new Point();
				out.x = (int) (worldX(in) - worldX(mCenter)) + getWidth() / 2;
				out.y = (int) (worldY(in) - worldY(mCenter)) + getHeight() / 2;
				return out;
			}
		};
	}

	/** Pixels from the west edge of a world 256 << zoom pixels wide. */
	private double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 / 360 + 0.5) * (256 << mZoom);
	}

	private double worldY(GeoPoint p) {
		double lSin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return (0.5 - Math.log((1 + lSin) / (1 - lSin)) / (4 * Math.PI)) * (256 << mZoom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay lOverlay : mOverlays)
			lOverlay.draw(canvas, this, false);
	}

	/** The topmost overlay that takes the touch gets it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = mOverlays.size() - 1; i >= 0; i--)
			if (mOverlays.get(i).onTouchEvent(event, this))
				break;
		// Touch never pans the map, unlike the library.
		return true;
	}
}
