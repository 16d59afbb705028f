package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private String launch() {
		Activity launcher = Robolectric.setupActivity(ITelMobileDialerGUI.class);
		assertTrue(launcher.isFinishing());
		return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensSignupFirstThenRechargeMenuAfterLogin() {
		assertEquals(SignupMainActivity.class.getName(), launch());
		RuntimeEnvironment.getApplication().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).edit()
				.putBoolean("first_launch", false).commit();
		assertEquals(RechargeMainActivity.class.getName(), launch());
	}
}
