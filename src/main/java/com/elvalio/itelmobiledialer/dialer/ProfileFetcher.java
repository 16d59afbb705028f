package com.elvalio.itelmobiledialer.dialer;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

// Hands the GPS location to the listener: the last known one, else the next update.
class ProfileFetcher {
	void fetch(Context context, LocationListener listener) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			listener.onLocationChanged(last);
		} else {
			lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, null);
		}
	}
}
