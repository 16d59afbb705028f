/*
 * Runs the first-launch signup screen. It reads the SIM country and numbers, accepts typed login
 * credentials, and offers SMS-based IMEI verification and password delivery by IVR call or SMS
 * through numbered dialogs. It can also exit the app. One receiver listens both on the local
 * signup action and on incoming SMS broadcasts; onCreate registers it both ways and onDestroy
 * removes both registrations. Runnables and dialog listeners are built with this activity, and its
 * package-level fields and methods are the state they can reach.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.infy_info.hellophone.R;
import com.elvalio.itelmobiledialer.util.CountryCodes;
import com.elvalio.itelmobiledialer.util.PhoneUtils;
import com.elvalio.itelmobiledialer.util.TelephonyInfo;

import java.util.ArrayList;

public class SignupMainActivity extends Activity {
	/**
	 * Holds the SIM ISO country after loadSimPhoneNumbers, but onActivityResult overwrites it with
	 * a "CountryCode" extra that is looked up through findCodeIndex instead.
	 */
	private String countryCode;
	ArrayList<String> phoneNumbers;
	String pickedNumber;
	SharedPreferences prefs;
	CountDownTimer countDownTimer;
	ProgressDialog signupDialog;
	ProgressDialog waitingDialog;
	Button signupButton;
	Button loginButton;
	Button resendButton;
	boolean registrationPending = false;
	/**
	 * 0 until launchProfileOnce starts the profile screen, then 1 until onCreate resets it.
	 */
	int profileLaunchState = 0;
	private BroadcastReceiver smsReceiver = new SignupBroadcastReceiver(this);
	/**
	 * Volatile, so a write on one thread is seen by readers on any other thread.
	 */
	volatile boolean waitingForSms = false;
	private EditText usernameField;
	private EditText passwordField;

	/**
	 * If the ISO country is not in CountryCodes (index -1), nothing is saved and phoneNumbers
	 * keeps the empty list set in onCreate. Otherwise it is replaced by TelephonyInfo's list,
	 * which may be null.
	 */
	private void loadSimPhoneNumbers() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		countryCode = telephonyManager.getSimCountryIso();
		int countryCodeIndex = CountryCodes.findIsoIndex(countryCode);
		if (countryCodeIndex != -1) {
			String country = CountryCodes.countryNames[countryCodeIndex];
			prefs.edit().putString("signup_country", country).commit();

			String countryDialCode = CountryCodes.dialCodes[countryCodeIndex];
			phoneNumbers = TelephonyInfo.getInstance(this).getPhoneNumbers();

			// Strip the leading "+" and the country dial code from each SIM number
			if (phoneNumbers != null) {
				for (int i = 0; i < phoneNumbers.size(); i++) {
					String pNumber = phoneNumbers.get(i);
					if (pNumber.startsWith("+")) {
						pNumber = pNumber.substring(1);
					}
					// With a dial code of "44", "+447700900123" loses the "+" and then "44",
					// leaving "7700900123". A number without that prefix is kept whole.
					if (pNumber.startsWith(countryDialCode)) {
						pNumber = pNumber.substring(countryDialCode.length());
					}
					phoneNumbers.set(i, pNumber);
				}
			}
		}
	}

	void sendDialerIntent(String key, String value) {
		Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void showActionButtons() {
		signupButton.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.VISIBLE);
		resendButton.setVisibility(View.INVISIBLE);
	}

	// Sends the device IMEI by SMS and waits up to 30 seconds for the reply
	void sendImeiSms() {
		String message = "IMEI:" + PhoneUtils.getImei(this);
		try {
			// sendTextMessage throws on bad arguments or when SMS permission is missing. In that
			// case the catch shows the failure toast and no waiting dialog or timeout is set up.
			SmsManager.getDefault().sendTextMessage("+15550000000", null, message, null, null);
			Toast.makeText(getApplicationContext(), "SMS sent.", Toast.LENGTH_LONG).show();
			Handler handler = new Handler();
			waitingDialog = ProgressDialog.show(this, "", getString(R.string.waiting_for_sms), true);
			// SmsTimeoutRunnable runs 30000 ms later on this thread's looper. The dialog stored
			// just before is the one dismissWaitingDialog closes.
			handler.postDelayed(new SmsTimeoutRunnable(this), 30000L);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	final synchronized void startRegistration() {
		Intent backToMainActivity = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
		backToMainActivity.putExtra("start_registration", "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(backToMainActivity);
	}

	/**
	 * Asks the splash screen, through a local broadcast with an "exit" extra, to close as well,
	 * then finishes this screen.
	 */
	void exitApplication() {
		Intent intent = new Intent("splash_intent");
		intent.putExtra("exit", "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	void dismissWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	void dismissSignupDialog() {
		if (signupDialog != null) {
			signupDialog.dismiss();
			signupDialog = null;
		}
	}

	void launchProfileOnce() {
		if (profileLaunchState == 0) {
			profileLaunchState = 1;
			startActivity(new Intent(this, ProfileMainActivity.class));
		}
	}

	/**
	 * Sets the flag and returns true in every case.
	 */
	boolean markWaitingForSms() {
		waitingForSms = true;
		return true;
	}

	void resetActionButtons() {
		signupButton.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.VISIBLE);
		resendButton.setVisibility(View.INVISIBLE);
	}

	void showSignupProgress() {
		signupDialog = ProgressDialog.show(this, "", getString(R.string.singup_in_progress), true);
	}

	/**
	 * Posts ActivateRunnable instead of running it inline, so it runs after the current click
	 * handling returns.
	 */
	public void onActivate(View v) {
		Handler handler1 = new Handler();
		handler1.post(new ActivateRunnable(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (intent != null) {
			// A result from the multi-number picker sets pickedNumber. Any other non-null result
			// is treated as a country choice.
			if (intent.hasExtra("Return Action")
					&& intent.getStringExtra("Return Action").equals("PickFromMultipleContactsForMultipleLineNumbers")) {
				pickedNumber = intent.getStringExtra("NumberPicked");
			} else {
				countryCode = intent.getStringExtra("CountryCode");
				int countryCodeIndex = CountryCodes.findCodeIndex(countryCode);
				if (countryCodeIndex != -1) {
					int iconId = CountryCodes.flagResIds[countryCodeIndex];
					Drawable flagIcon = getResources().getDrawable(iconId);
					flagIcon.setBounds(0, 0, 60, 40);
				}
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_hellophone_new);

		signupButton = (Button) findViewById(R.id.signup);
		loginButton = (Button) findViewById(R.id.login);
		resendButton = (Button) findViewById(R.id.resend);
		usernameField = (EditText) findViewById(R.id.username);
		passwordField = (EditText) findViewById(R.id.password);
		prefs = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		// The same receiver is registered locally and with the system. Both registrations must be
		// removed in onDestroy, in either order.
		LocalBroadcastManager.getInstance(this).registerReceiver(smsReceiver,
				new IntentFilter("com.elvalio.itelmobiledialer.signupintent"));
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

		// Starts as an empty list so phoneNumbers is non-null when the SIM country is unknown.
		phoneNumbers = new ArrayList<String>();

		loadSimPhoneNumbers();

		Display display = getWindowManager().getDefaultDisplay();

		int mScreenHeight;

		// getSize needs API 13. Older releases fall back to getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			mScreenHeight = size.y;
		} else {
			mScreenHeight = display.getHeight(); // deprecated
		}
		// On screens shorter than 480 px the info bar is removed from the layout (GONE) to free
		// space.
		if (mScreenHeight < 480) {
			View infoBar = findViewById(R.id.infobar);
			infoBar.setVisibility(View.GONE);
		}

		showActionButtons();
		// Reset here so each new instance can open the profile screen once.
		profileLaunchState = 0;

		// To check for application updates
		if (PhoneUtils.canCheckForUpdates()) {
			// To check for application updates automatically
			if (prefs.getBoolean("check_update_automatically", true)) {
				UpdateCheckDialog updateCheckDialog = new UpdateCheckDialog(this, this);
				updateCheckDialog.setCanceledOnTouchOutside(false);

				updateCheckDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(R.color.trsp)));
				updateCheckDialog.show();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.continue_button)
					.setMessage(
							"System will call to " + pickedNumber + " and you will hear your " + getString(R.string.app_name) + " account password through IVR. Do you want to continue?")
					.setPositiveButton(R.string.ok_button, new CallIvrOkListener(this))
					.setNegativeButton(R.string.cancel, new CallIvrCancelListener(this)).create();
			break;
		case 3:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setMessage(R.string.exit_confirmation)
					.setTitle(R.string.exit_title).setPositiveButton(R.string.yes_button, new ExitYesListener(this))
					.setNegativeButton(R.string.no_button, null).create();
			break;
		case 4:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.continue_button)
					.setMessage("System will SMS your " + getString(R.string.app_name) + " account password to " + pickedNumber + ". Do you want to continue?")
					.setPositiveButton(R.string.ok_button, new SendSmsOkListener(this))
					.setNegativeButton(R.string.cancel, new SendSmsCancelListener(this)).create();
			break;
		case 5:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.continue_button)
					.setMessage("do you want to send sms?").setPositiveButton(R.string.ok_button, new SmsPromptOkListener(this))
					.setNegativeButton(R.string.cancel, new SmsPromptCancelListener(this)).create();
			break;
		}
		return dialog;
	}

	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		KeyCharacterMap kmap = KeyCharacterMap.load(msg.getDeviceId());
		kmap.getNumber(keyCode);
		// Back asks for exit confirmation (dialog 3) instead of leaving directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(3);
		}

		return false;
	}

	public void onLogin(View v) {
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();

		if (username.length() == 0 || password.length() == 0) {
			Toast.makeText(this, R.string.blank_user_pass_alert, Toast.LENGTH_SHORT).show();
		} else {
			// Same login path as SignupLoginActivity.onOk: credentials are committed before the
			// registration broadcast and before finish.
			prefs.edit().putString("username", username).putString("password", password).putString("phone", username)
					.commit();
			startRegistration();
			finish();
			ITelMobileDialerGUI.firstLaunch = false;
			prefs.edit().putBoolean("first_launch", ITelMobileDialerGUI.firstLaunch).commit();
		}
	}

	public void onResend(View v) {
		// Stops treating incoming SMS as awaited and shows signup and login again with resend
		// hidden.
		waitingForSms = false;
		showActionButtons();
	}

	public void onSignUp(View v) {
		// Starts a fresh instance of this same class and finishes the current one, so onCreate
		// runs again, including receiver registration and the update check.
		startActivity(new Intent(this, SignupMainActivity.class));
		finish();
	}

	public void onVoice(View v) {
		// Removing the cached dialog forces onCreateDialog to rebuild it, so its message shows the
		// current pickedNumber.
		removeDialog(1);
		showDialog(1);
	}
}
