/*
 * Cancel listener that inherits the IVR cancel behaviour unchanged.
 */
package com.elvalio.itelmobiledialer.dialer;

class SendSmsCancelListener extends CallIvrCancelListener {
	SendSmsCancelListener(SignupMainActivity activity) {
		super(activity);
	}
}
