package com.elvalio.itelmobiledialer.dialer;

// Asks before the activation SMS: with the SIM's number (dialog 4) or without (dialog 5).
class ActivateRunnable implements Runnable {
	private final SignupMainActivity activity;

	ActivateRunnable(SignupMainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void run() {
		int dialog = 5;
		if (activity.phoneNumbers != null && !activity.phoneNumbers.isEmpty()) {
			activity.pickedNumber = activity.phoneNumbers.get(0);
			dialog = 4;
		}
		activity.removeDialog(dialog);
		activity.showDialog(dialog);
	}
}
