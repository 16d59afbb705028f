/*
 * Cancel handler for sign-up prompts that only restores the sign-up action buttons. The SMS prompt
 * cancel listeners inherit it unchanged.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class CallIvrCancelListener implements DialogInterface.OnClickListener {
	private final SignupMainActivity activity;

	CallIvrCancelListener(SignupMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.resetActionButtons();
	}
}
