/*
 * Keeps a pin for each added place and, on a tap, opens a small untitled dialog with that place's
 * name, address text and icon, which its close image dismisses. Items and icon links sit in two
 * lists that addItem fills together, so one index refers to both.
 */
package com.torvenex;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivex.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.talnolor.ImageLoader;

/**
 * The pins of the nearby places. A tap on a pin shows the place's name, address and icon in a
 * small dialog.
 */
public class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> m_cOverlays = new ArrayList<OverlayItem>();
	private ArrayList<String> m_cIconUrls = new ArrayList<String>();
	private Context m_cContext;

	/**
	 * The marker is drawn at each place with the bounds it came with.
	 */
	public MapItemizedOverlay(Drawable pMarker, Context pContext, MapView pMapView) {
		super(pMarker);
		m_cContext = pContext;
		// populate() makes the base class read size() and createItem() again; it is called here
		// for the empty list and after every add so new pins show.
		populate();
	}

	public void addItem(GeoPoint pPoint, String pName, String pSnippet, String pIconUrl) {
		m_cOverlays.add(new OverlayItem(pPoint, pName, pSnippet));
		m_cIconUrls.add(pIconUrl);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return m_cOverlays.get(i);
	}

	@Override
	public int size() {
		return m_cOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		final Dialog lDialog = new Dialog(m_cContext);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.map_tap_desc);
		((TextView) lDialog.findViewById(R.id.TEXTVIEW_MAP_TAP_TITLE)).setText(m_cOverlays.get(index).getTitle());
		((TextView) lDialog.findViewById(R.id.TEXTVIEW_MAP_TAP_DESC)).setText(m_cOverlays.get(index).getSnippet());
		// A new loader is made for each tap. Its image files live in the app cache folder, so an
		// icon fetched once can be read from file later. A null link shows the blank image.
		new ImageLoader(m_cContext).DisplayImage(m_cIconUrls.get(index),
				(ImageView) lDialog.findViewById(R.id.IMAGEVIEW_MAP_ICON_TAP));
		lDialog.findViewById(R.id.IMAGEVIEW_MAP_CLOSETAP).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		lDialog.show();
		// Returning true tells the map the tap was handled.
		return true;
	}
}
