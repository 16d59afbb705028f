/*
 * Alert dialog that acts as the listener for both of its own buttons. Settings opens the system
 * location source settings through the owning activity. Cancel does nothing beyond the dismissal
 * the dialog performs after either button.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// Tells that GPS is off and offers the location settings.
class GpsDisabledDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private final Activity activity;

	/**
	 * The context builds the dialog, and the separately passed activity is the one that starts the
	 * settings screen.
	 */
	GpsDisabledDialog(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		setTitle("GPS is disabled");
		setMessage("Turn on GPS so that your state can be filled in.");
		setButton(BUTTON_POSITIVE, "Settings", this);
		setButton(BUTTON_NEGATIVE, "Cancel", this);
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
}
