package com.elvalio.itelmobiledialer.dialer;

import static com.elvalio.itelmobiledialer.dialer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.util.PhoneUtils;
import com.infy_info.hellophone.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
	private static final String DIALER = "com.elvalio.itelmobiledialer.dialerguiintent";

	private void checkLogin(Activity screen, int button) {
		List<Intent> sent = capture(DIALER);
		screen.findViewById(button).performClick();
		assertEquals(screen.getString(R.string.blank_user_pass_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.username)).setText("8801712345678");
		((EditText) screen.findViewById(R.id.password)).setText("secret");
		screen.findViewById(button).performClick();
		idle();
		assertTrue(screen.isFinishing());
		assertEquals("secret", prefs().getString("password", ""));
		assertEquals("8801712345678", prefs().getString("phone", ""));
		assertFalse(prefs().getBoolean("first_launch", true));
		assertTrue(sent.get(0).hasExtra("start_registration"));
	}

	private static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static ShadowTelephonyManager telephony() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
		return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
	}

	private SignupMainActivity activateBySms() {
		telephony().setDeviceId("356938035643809");
		SignupMainActivity screen = Robolectric.setupActivity(SignupMainActivity.class);
		screen.findViewById(R.id.activate).performClick();
		idle();
		assertEquals("do you want to send sms?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		clickPositive();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15550000000", sms.getDestinationAddress());
		assertEquals("IMEI:356938035643809", sms.getText());
		assertTrue(screen.waitingDialog.isShowing());
		return screen;
	}

	@Test
	public void loginOnSignupScreen() {
		checkLogin(Robolectric.setupActivity(SignupMainActivity.class), R.id.login);
	}

	@Test
	public void loginScreenLogsInAndGoesBackToSignup() {
		checkLogin(Robolectric.setupActivity(SignupLoginActivity.class), R.id.ok);
		SignupLoginActivity screen = Robolectric.setupActivity(SignupLoginActivity.class);
		pressBack(screen);
		assertEquals(SignupMainActivity.class.getName(), started(screen));
	}

	@Test
	public void replySmsSignsInAndOpensProfileOnce() {
		SignupMainActivity screen = activateBySms();
		Intent reply = new Intent("com.elvalio.itelmobiledialer.signupintent").putExtra("sms", "USERNAME:carol PASSWORD:pass123");
		LocalBroadcastManager.getInstance(screen).sendBroadcast(reply);
		LocalBroadcastManager.getInstance(screen).sendBroadcast(reply);
		idle();
		assertEquals("carol", prefs().getString("username", ""));
		assertEquals("pass123", prefs().getString("password", ""));
		assertFalse(prefs().getBoolean("first_launch", true));
		assertNull(screen.waitingDialog);
		assertTrue(screen.isFinishing());
		assertEquals(ProfileMainActivity.class.getName(), started(screen));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void noReplyIn30SecondsOffersResend() {
		SignupMainActivity screen = activateBySms();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, screen.resendButton.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, screen.resendButton.getVisibility());
		assertEquals(View.INVISIBLE, screen.signupButton.getVisibility());
		assertFalse(screen.waitingForSms);
		screen.resendButton.performClick();
		assertEquals(View.VISIBLE, screen.signupButton.getVisibility());
		assertEquals(View.INVISIBLE, screen.resendButton.getVisibility());
	}

	@Test
	public void simNumberLosesItsCountryCode() {
		telephony().setSimCountryIso("bd");
		telephony().setLine1Number("+8801712345678");
		SignupMainActivity screen = Robolectric.setupActivity(SignupMainActivity.class);
		assertEquals("Bangladesh", prefs().getString("signup_country", ""));
		screen.findViewById(R.id.activate).performClick();
		idle();
		assertEquals("1712345678", screen.pickedNumber);
		clickPositive();
		assertTrue(screen.waitingForSms);
	}

	@Test
	public void passwordByIvrCallsThePickedNumber() {
		List<Intent> sent = capture(DIALER);
		SignupMainActivity screen = Robolectric.setupActivity(SignupMainActivity.class);
		screen.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("Return Action", "PickFromMultipleContactsForMultipleLineNumbers")
				.putExtra("NumberPicked", "01712345678"));
		screen.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("CountryCode", "880"));
		screen.onActivityResult(0, Activity.RESULT_OK, new Intent());
		screen.findViewById(R.id.voice).performClick();
		clickPositive();
		assertEquals("01712345678", sent.get(0).getStringExtra("call_ivr"));
	}

	@Test
	public void backAsksThenExits() {
		List<Intent> sent = capture("splash_intent");
		SignupMainActivity screen = Robolectric.setupActivity(SignupMainActivity.class);
		pressBack(screen);
		assertFalse(screen.isFinishing());
		clickPositive();
		assertTrue(sent.get(0).hasExtra("exit"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void updateCheckOffersNewerVersionOncePerRun() throws Exception {
		TestSupport.startApiServer();
		Field checked = PhoneUtils.class.getDeclaredField("updateChecked");
		checked.setAccessible(true);
		checked.set(null, false);
		SignupMainActivity screen = Robolectric.setupActivity(SignupMainActivity.class);
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		await(() -> "A new version is available.".equals(shadowOf(dialog).getMessage().toString()));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://api.dialer.example/download/dialer.apk", shadowOf(screen).getNextStartedActivity().getDataString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prefs().getBoolean("check_update_automatically", true));
		prefs().edit().putBoolean("check_update_automatically", true).commit();
		Robolectric.setupActivity(SignupMainActivity.class);
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
