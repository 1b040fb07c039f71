package com.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * One reading of the device's last known location, from the GPS or the network provider.
 * canGetLocation is false when neither provider is enabled.
 */
public class GPSTracker {

	public boolean canGetLocation = false;
	private double mLatitude, mLongitude;

	public GPSTracker(Context pContext) {
		LocationManager lLocationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
		// Network is read first, so when both providers have a last fix the GPS one, read second,
		// wins.
		String[] lProviders = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
		for (String lProvider : lProviders) {
			if (!lLocationManager.isProviderEnabled(lProvider))
				continue;
			// This is set for any enabled provider even when it has no last fix; the coordinates
			// then stay 0.0.
			canGetLocation = true;
			Location lLocation = lLocationManager.getLastKnownLocation(lProvider);
			if (lLocation != null) {
				mLatitude = lLocation.getLatitude();
				mLongitude = lLocation.getLongitude();
			}
		}
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
