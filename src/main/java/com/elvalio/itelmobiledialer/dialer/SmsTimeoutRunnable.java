/*
 * Timeout check that acts only while the activity is still waiting. If the reply already arrived,
 * the flag is false and nothing happens. Otherwise it stops waiting and replaces the sign-up and
 * login buttons with the resend button.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.Toast;

// No activation SMS arrived in time: offer to resend.
class SmsTimeoutRunnable implements Runnable {
	private final SignupMainActivity activity;

	SmsTimeoutRunnable(SignupMainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.waitingForSms) {
			activity.waitingForSms = false;
			activity.dismissWaitingDialog();
			activity.signupButton.setVisibility(View.INVISIBLE);
			activity.loginButton.setVisibility(View.INVISIBLE);
			activity.resendButton.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "No SMS received, please try again.", Toast.LENGTH_LONG).show();
		}
	}
}
