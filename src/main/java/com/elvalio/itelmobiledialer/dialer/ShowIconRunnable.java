/*
 * Icon setter limited to the PayPal recharge activity.
 */
package com.elvalio.itelmobiledialer.dialer;

class ShowIconRunnable extends SetActiveIconRunnable {
	ShowIconRunnable(RechargeByPayPalActivity activity, int resid) {
		super(activity, resid);
	}
}
