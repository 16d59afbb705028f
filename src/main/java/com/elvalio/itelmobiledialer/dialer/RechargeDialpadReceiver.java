/*
 * Mirrors dialer status broadcasts onto the PayPal recharge screen. A status extra is saved in the
 * launcher's shared static text before it is shown, and an active extra switches the icon. Each
 * extra is checked on its own, so a broadcast may carry either or both.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Dialer status broadcasts: the status text and the active icon of the amount screen.
class RechargeDialpadReceiver extends BroadcastReceiver {
	private final RechargeByPayPalActivity activity;

	RechargeDialpadReceiver(RechargeByPayPalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("status")) {
			ITelMobileDialerGUI.statusText = intent.getStringExtra("status");
			activity.setTitleText(ITelMobileDialerGUI.statusText);
		}
		if (intent.hasExtra("active")) {
			activity.setActiveIcon(intent.getBooleanExtra("active", false));
		}
	}
}
