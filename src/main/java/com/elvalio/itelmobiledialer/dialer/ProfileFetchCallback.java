/*
 * Location listener for the profile screen. It hands each fix to the activity and then closes the
 * progress display. The field is package-visible so subclasses can read the activity.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.location.Location;
import android.location.LocationListener;

class ProfileFetchCallback implements LocationListener {
	final ProfileMainActivity activity;

	ProfileFetchCallback(ProfileMainActivity activity) {
		this.activity = activity;
	}

	public void onLocationChanged(Location location) {
		activity.onLocationChanged(location);
		activity.dismissProgress();
	}
}
