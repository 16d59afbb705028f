/*
 * Robolectric test of the launcher's routing. With no stored first_launch value it starts sign-up,
 * whose login button is showing. After the value is written as false, a new launcher starts the
 * recharge menu instead.
 */
package com.elvalio.itelmobiledialer.dialer;

import static com.elvalio.itelmobiledialer.dialer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.infy_info.hellophone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Also the start command: runs the launcher and opens the screen it starts.
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Runs the launcher through its lifecycle and checks that it finished itself. It then checks
	 * that the next activity it started is the expected class and returns that intent for reuse.
	 */
	private Intent launch(Class<? extends Activity> expected) {
		Activity launcher = Robolectric.setupActivity(ITelMobileDialerGUI.class);
		assertTrue(launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void opensSignupFirstThenRechargeMenuAfterLogin() {
		Activity signup = Robolectric.buildActivity(SignupMainActivity.class, launch(SignupMainActivity.class)).setup().get();
		assertTrue(signup.findViewById(R.id.login).isShown());
		prefs().edit().putBoolean("first_launch", false).commit();
		launch(RechargeMainActivity.class);
	}
}
