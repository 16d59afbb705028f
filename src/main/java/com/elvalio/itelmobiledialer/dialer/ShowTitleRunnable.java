/*
 * Title setter limited to the PayPal recharge activity.
 */
package com.elvalio.itelmobiledialer.dialer;

class ShowTitleRunnable extends SetTitleRunnable {
	ShowTitleRunnable(RechargeByPayPalActivity activity, String msg) {
		super(activity, msg);
	}
}
