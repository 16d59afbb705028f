/*
 * Shows the final report failure as a long toast and reveals the no-data layout, so the list area
 * shows that state instead of staying empty.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.Toast;

class ShowSecondFailureRunnable implements Runnable {
	private final RechargeReportActivity activity;

	ShowSecondFailureRunnable(RechargeReportActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity, "Could not load the recharge report", Toast.LENGTH_LONG).show();
		activity.noDataLayout.setVisibility(View.VISIBLE);
	}
}
