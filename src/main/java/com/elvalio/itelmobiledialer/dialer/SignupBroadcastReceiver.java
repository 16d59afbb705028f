/*
 * Takes activation text from a real incoming SMS broadcast, or from an intent with an sms extra,
 * and checks every body against the reply pattern. The first match while the activity is still
 * waiting completes sign-up. The waiting flag is cleared, the credentials are stored and the
 * activity finishes. Later matches are skipped because the flag is then false.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Signs the user in from the activation reply SMS "USERNAME:<u> PASSWORD:<p>".
class SignupBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Username and password are runs of non-whitespace separated by whitespace. Because find() is
	 * used, the pair may sit inside a longer message.
	 */
	private static final Pattern REPLY = Pattern.compile("USERNAME:(\\S+)\\s+PASSWORD:(\\S+)");
	private final SignupMainActivity activity;

	SignupBroadcastReceiver(SignupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<String> bodies = new ArrayList<String>();
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
				bodies.add(sms.getMessageBody());
			}
		} else if (intent.hasExtra("sms")) {
			bodies.add(intent.getStringExtra("sms"));
		}
		for (String body : bodies) {
			Matcher reply = REPLY.matcher(body);
			if (activity.waitingForSms && reply.find()) {
				activity.waitingForSms = false;
				activity.dismissWaitingDialog();
				activity.showSignupProgress();
				ITelMobileDialerGUI.firstLaunch = false;
				// The username is stored both as username and as phone. commit() writes
				// synchronously, so the login exists before registration starts.
				activity.prefs.edit().putString("username", reply.group(1)).putString("password", reply.group(2))
						.putString("phone", reply.group(1)).putBoolean("first_launch", false).commit();
				activity.startRegistration();
				activity.dismissSignupDialog();
				activity.launchProfileOnce();
				activity.finish();
			}
		}
	}
}
