/*
 * Toast shown after the first failed report request, saying that another attempt follows.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.Toast;

class ShowFirstFailureRunnable implements Runnable {
	private final RechargeReportActivity activity;

	ShowFirstFailureRunnable(RechargeReportActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity, "Request failed, retrying...", Toast.LENGTH_SHORT).show();
	}
}
