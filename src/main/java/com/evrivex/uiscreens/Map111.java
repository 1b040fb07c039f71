/*
 * Shows a map centred on the user's position, with a red pin for each nearby place that a
 * places-search query returns for a keyword passed in the intent. onCreate reads the keyword and
 * the base query link from the intent, and the stored position, campaign id and session id from
 * PreferenceValue. It then adds a my-location overlay, centres the map and starts the fetch. A
 * worker thread fills m_cLocationList from the JSON reply, and only after that does a UI-thread
 * runnable build the pin overlay from the list. The location overlay is enabled in onResume and
 * disabled in onPause.
 */
package com.evrivex.uiscreens;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torvenex.FixedMyLocationOverlay;
import com.torvenex.MapItemizedOverlay;
import com.garsaRa.Constant;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will  Display map and will show all near-by locations
 * matching the given search key.
 */
public class Map111 extends MapActivity implements View.OnClickListener {
	
	private MapView mapView;
	private MyLocationOverlay myLocationOverlay;
	/**
	 * Stored position in degrees, read once in onCreate; it is both the fallback map centre and
	 * the origin sent with the search.
	 */
	private double m_cCurrentLati;
	private double m_cCurrentLongi;
	private PreferenceValue mObjPreferenceValue;
	private final int SEARCH_RADIUS = 10000;
	private String SEARCH_TYPE = "";
	/**
	 * One map per usable place, keyed by the LOCATION_* strings below; the worker thread writes it
	 * before the UI-thread runnable reads it.
	 */
	private ArrayList<HashMap<String, Object>> m_cLocationList;
	private String LOCATION_LATITUDE = "loclati";
	private String LOCATION_LONGITUDE = "loclongi";
	private String LOCATION_NAME = "locName";
	private String LOCATION_SNIPET = "locSnipet";
	private String LOCATION_SNIPET_IMG = "locSnipet_img";
	/**
	 * Public intent-extra keys that callers use to pass the search keyword and the base query
	 * link.
	 */
	public static String MAP_LOCATION_SEARCH_KEY = "searchLocationKey";
	public static String MAP_LINK_KEY = "maplinkkey";
	private String m_cSearchKey;
	/**
	 * m_cName, m_cSnippet, lati and longi hold the values of the result being parsed and are
	 * overwritten for each result.
	 */
	private String m_cName;
	private String m_cSnippet;
	private double longi;
	private double lati;
	private String m_MapLink;
	private String mCampId;
	private String mSessionId;
	/**
	 * Set once by the home key and never cleared; onAttachedToWindow reads it to choose the window
	 * type.
	 */
	private boolean isHome = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.maps);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).
		setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).
		setOnClickListener(this);
		m_cLocationList = new ArrayList<HashMap<String,Object>>();
		m_cSearchKey = getIntent().getStringExtra(MAP_LOCATION_SEARCH_KEY);
		// The rest of the query is appended with "&" separators, so this link is expected to
		// already carry the "?" part of a URL query.
		m_MapLink = getIntent().getStringExtra(MAP_LINK_KEY);
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		// Draws the device's own position; it is only enabled from onResume onward.
		myLocationOverlay = new FixedMyLocationOverlay(this, mapView);
		mObjPreferenceValue = new PreferenceValue(this);
		m_cCurrentLati = mObjPreferenceValue.getCurrentLati();
		m_cCurrentLongi = mObjPreferenceValue.getCurrentLongi();
		mCampId = mObjPreferenceValue.getCampId();
		mSessionId = mObjPreferenceValue.getSessionId();
		// Overlays are drawn in list order, so the pin overlay added later is painted above the
		// position marker.
		mapView.getOverlays().add(myLocationOverlay);
		mapView.postInvalidate();
		// onResume has not yet enabled the location overlay at this point, so the stored position
		// is normally the one used.
		zoomToMyLocation();
		setMyItemizedOverLay(mapView);
	}
	@Override
	protected void onResume() {
		super.onResume();
		myLocationOverlay.enableMyLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		myLocationOverlay.disableMyLocation();
	}
	private void zoomToMyLocation() {
		GeoPoint myLocationGeoPoint = null;
		if (myLocationOverlay.getMyLocation() != null) {
			myLocationGeoPoint = myLocationOverlay.getMyLocation();
		}else
		{
			// GeoPoint takes microdegrees, and the cast truncates: a latitude of 12.9716 becomes
			// 12971600.
			myLocationGeoPoint=new GeoPoint((int)(m_cCurrentLati*1E6), (int)(m_cCurrentLongi*1E6));
		}
		if (myLocationGeoPoint != null) {
			mapView.getController().animateTo(myLocationGeoPoint);
			mapView.getController().setZoom(16);
		} else {
			Toast.makeText(this, "Cannot determine location", Toast.LENGTH_SHORT)
					.show();
		}
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	/**
	 * Fetches nearby places on a worker thread, then adds one red pin per place that has usable
	 * coordinates on the UI thread.
	 */
	private void setMyItemizedOverLay(final MapView pMapView){
		// The network fetch runs off the UI thread; only the overlay work is sent back to it.
		new Thread() {
			public void run() {
				// This call returns only after the list is filled, so the runnable posted next
				// sees every parsed place.
				getNearByLocations(m_cCurrentLati, m_cCurrentLongi, m_cSearchKey, SEARCH_RADIUS, SEARCH_TYPE);
				runOnUiThread(new Runnable() {
					public void run() {
						Drawable marker = getResources().getDrawable(R.drawable.pin_red);
						int markerWidth = marker.getIntrinsicWidth();
						int markerHeight = marker.getIntrinsicHeight();
						// The pin is drawn below and to the right of its place.
						marker.setBounds(0, 0, markerWidth, markerHeight);
						MapItemizedOverlay myItemizedOverlay = 
							new MapItemizedOverlay(marker,Map111.this,pMapView);
						mapView.getOverlays().add(myItemizedOverlay);
						for (int i = 0; i < m_cLocationList.size(); i++) {
							// The casts match what getNearByLocations stores: Double for the
							// coordinates and String for the name, vicinity and icon.
							double lLati = (Double)m_cLocationList.get(i).get(LOCATION_LATITUDE);
							double lLongi = (Double)m_cLocationList.get(i).get(LOCATION_LONGITUDE);
							String lName = (String)m_cLocationList.get(i).get(LOCATION_NAME);
							String lSnipet = (String)m_cLocationList.get(i).get(LOCATION_SNIPET);
							String lSnipet_image =(String)m_cLocationList.get(i).get(LOCATION_SNIPET_IMG);
							GeoPoint myPoint1 = new GeoPoint((int)(lLati*1E6), (int)(lLongi*1E6));
							myItemizedOverlay.addItem(myPoint1,lName,lSnipet,lSnipet_image);
						}
						// The map may have been drawn while the places were fetched.
						mapView.postInvalidate();
					}
				});
			}
		}.start();
	}
	/**
	 * Builds the search URL, fetches its JSON and adds one entry to m_cLocationList for each
	 * result with non-zero coordinates.
	 */
	private void getNearByLocations(final double pCuLat,final double pCuLongi,final String pKeyWord, int pRadius,
			String pType) {
		String lQueryUrl = null;
		// A query is built only when a base link came with the intent.
		if(m_MapLink!= null){
			// For the position 12.5, 77.25 and the keyword "coffee shop", this appends
			// "&location=12.5,77.25", then the keyword encoded as "coffee+shop", the API key, the
			// campaign id and the session id.
			lQueryUrl = m_MapLink
					+ "&location=" + pCuLat + "," + pCuLongi
					+ "&types=" + pType + "&name=" + "&keyword="
					+ URLEncoder.encode(pKeyWord == null ? "" : pKeyWord)
					+ "&sensor=true"+"&key="
					+ Constant.GOOGLE_MAP_API_KEY +"&campid="+mObjPreferenceValue.getCampId()+"&app_sess_id="+mObjPreferenceValue.getSessionId();
		}
        try {
			JSONObject MainJson = JsonParser.getJSONfromURL(lQueryUrl);
			StringBuffer lBuffer = new StringBuffer();
			if(MainJson != null){
				lBuffer.append("\n--------------------------------------------------");
				lBuffer.append("\n");
				// A missing "results" array or missing field throws JSONException, which ends
				// parsing; places added before that stay in the list.
				JSONArray lJosonArrayResult = MainJson.getJSONArray("results");
				for (int i = 0; i < lJosonArrayResult.length(); i++) {
					HashMap<String, Object> lObjHashMap = new HashMap<String, Object>();
					JSONObject lJosonObject = lJosonArrayResult.getJSONObject(i);
					m_cName = lJosonObject.getString("name");
					m_cSnippet = lJosonObject.getString("vicinity");
					String lImage = lJosonObject.getString("icon");
					lBuffer.append("Name :" + lJosonObject.getString("name")+ "\n");
					// "id" is only logged, but it must still be present for the result to be kept.
					lBuffer.append("id :" + lJosonObject.getString("id")+ "\n");
					JSONObject lJosonObjectLocation = lJosonObject.getJSONObject("geometry")
												.getJSONObject("location");
					lBuffer.append("lat :" + lJosonObjectLocation.getDouble("lat")
							+ "\n");
					lBuffer.append("lng :" + lJosonObjectLocation.getDouble("lng")
							+ "\n");
					longi = lJosonObjectLocation.getDouble("lng");
					lati = lJosonObjectLocation.getDouble("lat");
					// A result whose latitude or longitude is exactly 0.0 is treated as having no
					// position and gets no pin.
					if (longi != 0.0 && lati != 0.0) {
						lObjHashMap.put(LOCATION_LATITUDE, lati);
						lObjHashMap.put(LOCATION_LONGITUDE, longi);
						lObjHashMap.put(LOCATION_NAME, m_cName);
						lObjHashMap.put(LOCATION_SNIPET, m_cSnippet);
						lObjHashMap.put(LOCATION_SNIPET_IMG, lImage);
						m_cLocationList.add(lObjHashMap);
					}
				}
				// The buffer exists only for this console log.
				System.out.println(lBuffer.toString());
			}
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void ShowDirection(){
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				 Uri.parse("http://maps.google.com/maps?saddr=<start lat>,<start lon>&daddr=<dest lat>,<dest lon>"));
		startActivity(intent);	 
	}

	@Override
	public void onClick(View pView) {
		
		switch (pView.getId()) {
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			// Usage time is reported before leaving for the home screen.
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
			Intent lObjIntent = new Intent(this,Detail.class);
			// If Detail is already in the back stack, the activities above it, this one included,
			// are closed.
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;
		default:
			break;
		}
	}
	/**
	 * Before Android 4.0 the window is a keyguard window until the home key is seen, and an
	 * application window after that.
	 */
	@Override
public void onAttachedToWindow(){
	// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		super.onAttachedToWindow();
		return;
	}

	// window type depends on whether the home key has been pressed
	if(!isHome){

	   this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	   super.onAttachedToWindow();
	}else{
	    this.getWindow().setType
	    (WindowManager.LayoutParams.TYPE_APPLICATION);
	    super.onAttachedToWindow();
	}
}
	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

    System.out.println("KEY PRESS :"+keyCode+"Event :"+ event);
 // The flag is set first so that the window type can be switched back
 // to an application window (before Android 4.0).
 if (keyCode == KeyEvent.KEYCODE_HOME){
	 	isHome = true;
	 	onAttachedToWindow();
	 	// The home key also reports usage time.
	 	UpdateServer lUpdateServer = new UpdateServer();
	 	lUpdateServer.doUpdateUsestime(this);
 }

 return super.onKeyDown(keyCode, event);
}
}
