/*
 * Reacts to the local broadcast sent after a successful profile save. The progress display is
 * closed first, and then the success message is shown.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The profile has been stored on the server.
class ProfileReceiver extends BroadcastReceiver {
	private final ProfileMainActivity activity;

	ProfileReceiver(ProfileMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dismissProgress();
		ProfileMainActivity.showUploadSuccess(activity);
	}
}
