// Stand-in for the Google Maps v1 library's com.google.android.maps.ItemizedOverlay (not available here).
package com.google.android.maps;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Pins drawn with one marker at the items' places; a tap on a pin calls onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable mMarker;
	private final ArrayList<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		mMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items again through size() and createItem(). */
	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++)
			mItems.add(createItem(i));
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point lPoint = new Point();
		// The shadow flag is ignored: every call draws the markers, unlike the library.
		for (Item lItem : mItems) {
			mapView.getProjection().toPixels(lItem.getPoint(), lPoint);
			canvas.save();
			canvas.translate(lPoint.x, lPoint.y);
			mMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		if (e.getAction() != MotionEvent.ACTION_UP)
			return false;
		Point lPoint = new Point();
		// The last item is drawn on top, so it is hit first.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(mItems.get(i).getPoint(), lPoint);
			if (mMarker.getBounds().contains((int) e.getX() - lPoint.x, (int) e.getY() - lPoint.y))
				return onTap(i);
		}
		return false;
	}
}
