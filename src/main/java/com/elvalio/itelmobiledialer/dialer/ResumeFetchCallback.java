package com.elvalio.itelmobiledialer.dialer;

import android.location.Location;

// On resume the location only fills a state field that is still empty.
class ResumeFetchCallback extends ProfileFetchCallback {
	ResumeFetchCallback(ProfileMainActivity activity) {
		super(activity);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (activity.stateField.getText().length() == 0) {
			super.onLocationChanged(location);
		}
	}
}
