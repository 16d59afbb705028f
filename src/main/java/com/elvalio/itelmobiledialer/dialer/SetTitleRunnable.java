package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.widget.TextView;

import com.infy_info.hellophone.R;

// Shows the dialer status in the status text of activity_paypal_amount_selection.
class SetTitleRunnable implements Runnable {
	private final Activity activity;
	private final String msg;

	SetTitleRunnable(Activity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	public void run() {
		((TextView) activity.findViewById(R.id.status_text)).setText(msg);
	}
}
