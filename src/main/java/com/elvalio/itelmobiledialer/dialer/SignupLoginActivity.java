/*
 * Logs in with an existing account. onOk requires both fields to be non-empty, stores the
 * username, password and the username again as "phone" in the "MobileDialer" preferences, and
 * broadcasts a start_registration request. It then finishes and persists that the first launch is
 * over. The back key goes to SignupMainActivity instead of leaving the app.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.infy_info.hellophone.R;

public class SignupLoginActivity extends Activity {
	private EditText usernameField;
	private EditText passwordField;
	private SharedPreferences prefs;

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this process for the
	 * dialer GUI action get it. The empty extra only marks the request by its key.
	 */
	private synchronized void startRegistration() {
		Intent backToMainActivity = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		backToMainActivity.putExtra("start_registration", "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(backToMainActivity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_login_new);

		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		usernameField = (EditText) findViewById(R.id.username);
		passwordField = (EditText) findViewById(R.id.password);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, SignupMainActivity.class));
			finish();
		}
		// Returns false for every key, so no key event is reported as consumed. For back, the
		// activity has already been replaced.
		return false;
	}

	public void onOk(View v) {
		
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();

		if (username.length() == 0 || password.length() == 0) {
			Toast.makeText(this, R.string.blank_user_pass_alert, Toast.LENGTH_SHORT).show();
		} else {
			// commit writes synchronously, so the credentials are stored before the registration
			// broadcast goes out.
			prefs.edit().putString("username", username).putString("password", password).putString("phone", username)
					.commit();
			startRegistration();
			finish();
			// The static flag is cleared for this process and also persisted, so later launches
			// skip the first-launch path.
			ITelMobileDialerGUI.firstLaunch = false;
			prefs.edit().putBoolean("first_launch", ITelMobileDialerGUI.firstLaunch).commit();
		}
	}
}
