package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

// Asks the dialer to call the picked number, which then hears the password by IVR.
class CallIvrOkListener implements DialogInterface.OnClickListener {
	private final SignupMainActivity activity;

	CallIvrOkListener(SignupMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.sendDialerIntent("call_ivr", activity.pickedNumber);
	}
}
