/*
 * Redraws the report list. It sorts the shared records newest first, using a blank RechargeRecord
 * only as the comparator. It shows the no-data layout only for an empty list, then tells the
 * adapter to refresh.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;

import java.util.Collections;

class RefreshListRunnable implements Runnable {
	private final RechargeReportActivity activity;

	RefreshListRunnable(RechargeReportActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Collections.sort(activity.records, new RechargeRecord());
		activity.noDataLayout.setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
		activity.reportAdapter.notifyDataSetChanged();
	}
}
