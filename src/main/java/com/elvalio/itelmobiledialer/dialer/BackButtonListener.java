/*
 * Sends clicks of an on-screen back button to the web recharge activity's own back handling.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	private final RechargeWEBActivity activity;

	BackButtonListener(RechargeWEBActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
