package com.elvalio.itelmobiledialer.dialer;

// Runs once the recharge page has loaded.
class RechargeWebState implements Runnable {
	private final RechargeWEBActivity activity;

	RechargeWebState(RechargeWEBActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.dismissProgressDialog();
	}
}
