/*
 * Confirms the SMS prompt. The IMEI SMS is sent only when markWaitingForSms returns true; a false
 * result sends nothing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class SmsPromptOkListener implements DialogInterface.OnClickListener {
	private final SignupMainActivity activity;

	SmsPromptOkListener(SignupMainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.markWaitingForSms()) {
			activity.sendImeiSms();
		}
	}
}
