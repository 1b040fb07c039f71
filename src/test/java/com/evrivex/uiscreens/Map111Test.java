/*
 * Tests the places map screen under Robolectric. Each test runs after Device.setUp, with QAR0001
 * recorded as scanned in session-map. It then launches Map111 with an intent that carries the
 * places link and, for most tests, the keyword. Setup blocks until the map holds two overlays,
 * because the pins come from a background fetch. Tests read zoom, centre and overlays, tap pins
 * through the map's projection, and click the title bar buttons.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evrivex.Device;
import com.evrivex.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.torvenex.FixedMyLocationOverlay;
import com.torvenex.MapItemizedOverlay;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The nearby places map as AboutCampaign opens it for campaign QAR0001, whose feed has the map keyword "cafe".
 */
@RunWith(RobolectricTestRunner.class)
public class Map111Test {

	/**
	 * The screen built by setUp from the keyword intent; aMapLinkWithoutAKeywordShowsEveryPlace
	 * builds its own instead.
	 */
	private Map111 mMap;
	private MapView mView;

	@Before
	public void setUp() {
		Device.setUp();
		// session-map is the id that homeReportsTheUsageAndReturnsToTheHomeScreen later hands to
		// Device.usageReport.
		Device.scanned("session-map", "QAR0001");
		Intent lIntent = new Intent(RuntimeEnvironment.getApplication(), Map111.class)
				.putExtra(Map111.MAP_LOCATION_SEARCH_KEY, "cafe")
				.putExtra(Map111.MAP_LINK_KEY, "http://backend.example/staging/mobapi/places.php?");
		// setup() takes the activity through create, start and resume, so the map view exists and
		// the fetch has begun.
		mMap = Robolectric.buildActivity(Map111.class, lIntent).setup().get();
		mView = (MapView) mMap.findViewById(R.id.mapview);
		// The places are fetched in the background; their pins follow.
		Device.waitFor(() -> mView.getOverlays().size() == 2);
	}

	/** Taps the middle of the pin that stands on the place, and returns the texts the tap shows. */
	private String tap(double pLati, double pLongi) {
		// GeoPoint takes microdegrees, so 51.5079 becomes 51507900; the int cast truncates toward
		// zero, which is why the centre checks allow a delta of 1.
		Point lPin = mView.getProjection().toPixels(new GeoPoint((int) (pLati * 1E6), (int) (pLongi * 1E6)), null);
		Drawable lMarker = mMap.getResources().getDrawable(R.drawable.pin_red);
		// Adding half of pin_red's intrinsic size to the projected point aims at the middle of a
		// marker drawn from that point. Only an ACTION_UP is dispatched, with no ACTION_DOWN
		// before it.
		mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				lPin.x + lMarker.getIntrinsicWidth() / 2, lPin.y + lMarker.getIntrinsicHeight() / 2, 0));
		// The panel the tap opened is the newest dialog, so its title and description are read
		// from there.
		Dialog lDialog = ShadowDialog.getLatestDialog();
		String lTexts = ((TextView) lDialog.findViewById(R.id.TEXTVIEW_MAP_TAP_TITLE)).getText() + ", "
				+ ((TextView) lDialog.findViewById(R.id.TEXTVIEW_MAP_TAP_DESC)).getText();
		// The panel is closed before returning, so each tap starts with the map uncovered.
		lDialog.findViewById(R.id.IMAGEVIEW_MAP_CLOSETAP).performClick();
		return lTexts;
	}

	@Test
	public void theMapShowsOnePinPerPlaceOfTheKeywordAndATapShowsThePlace() {
		// The centre expected below equals Harbour Coffee's position, 51.5079, -0.0877 in
		// microdegrees.
		assertEquals(16, mView.getZoomLevel());
		assertEquals(51507900, mView.getMapCenter().getLatitudeE6(), 1);
		assertEquals(-87700, mView.getMapCenter().getLongitudeE6(), 1);
		List<Overlay> lOverlays = mView.getOverlays();
		assertTrue(lOverlays.get(0) instanceof FixedMyLocationOverlay);
		// data/places.txt has two places for "cafe": Harbour Coffee and Quay Cafe.
		assertEquals(2, ((MapItemizedOverlay) lOverlays.get(1)).size());
		assertEquals("Harbour Coffee, 12 Quay Street", tap(51.5079, -0.0877));
		assertEquals("Quay Cafe, 3 Dock Road", tap(51.5101, -0.0843));
	}

	@Test
	public void aMapLinkWithoutAKeywordShowsEveryPlace() {
		// Same link as setUp but no MAP_LOCATION_SEARCH_KEY, so no keyword filters the places.
		Intent lIntent = new Intent(RuntimeEnvironment.getApplication(), Map111.class)
				.putExtra(Map111.MAP_LINK_KEY, "http://backend.example/staging/mobapi/places.php?");
		MapView lView = (MapView) Robolectric.buildActivity(Map111.class, lIntent).setup().get().findViewById(R.id.mapview);
		// Waits on this test's own view, not mView, since the places are fetched separately for
		// it.
		Device.waitFor(() -> lView.getOverlays().size() == 2);
		// data/places.txt has three places.
		assertEquals(3, ((MapItemizedOverlay) lView.getOverlays().get(1)).size());
	}

	@Test
	public void homeReportsTheUsageAndReturnsToTheHomeScreen() {
		mMap.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		Device.wentHome(mMap);
		Device.usageReport("session-map");
		// Back is clicked after Home on the same screen and must finish it.
		mMap.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).performClick();
		assertTrue(mMap.isFinishing());
	}
}
