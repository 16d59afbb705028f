package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Launcher: the sign-up screen on first launch, the recharge menu after a login.
public class ITelMobileDialerGUI extends Activity {
	static String statusText = "";
	static boolean n;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		n = getSharedPreferences("MobileDialer", 0).getBoolean("first_launch", true);
		startActivity(new Intent(this, n ? SignupMainActivity.class : RechargeMainActivity.class));
		finish();
	}
}
