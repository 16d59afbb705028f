package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Launcher: the sign-up screen on first launch, the recharge menu after a login.
public class ITelMobileDialerGUI extends Activity {
	static String statusText = "";
	static boolean firstLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLaunch = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).getBoolean("first_launch", true);
		startActivity(new Intent(this, firstLaunch ? SignupMainActivity.class : RechargeMainActivity.class));
		finish();
	}
}
