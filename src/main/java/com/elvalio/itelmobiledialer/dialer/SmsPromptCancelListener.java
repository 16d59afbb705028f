package com.elvalio.itelmobiledialer.dialer;

class SmsPromptCancelListener extends CallIvrCancelListener {
	SmsPromptCancelListener(SignupMainActivity activity) {
		super(activity);
	}
}
