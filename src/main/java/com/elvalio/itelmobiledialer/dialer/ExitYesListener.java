/*
 * Dialog button handler that asks the sign-up activity to exit the application. It ignores the
 * dialog and button it receives.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class ExitYesListener implements DialogInterface.OnClickListener {
	private final SignupMainActivity activity;

	ExitYesListener(SignupMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.exitApplication();
	}
}
