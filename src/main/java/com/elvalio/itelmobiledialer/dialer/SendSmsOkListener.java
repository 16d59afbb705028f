/*
 * Inherits the SMS prompt confirm behaviour unchanged.
 */
package com.elvalio.itelmobiledialer.dialer;

class SendSmsOkListener extends SmsPromptOkListener {
	SendSmsOkListener(SignupMainActivity activity) {
		super(activity);
	}
}
