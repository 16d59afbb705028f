/*
 * Robolectric tests of the profile screen. Before each one, a local API server is started, test
 * credentials are stored and GPS is reported as enabled. The tests cover the empty-field check and
 * a save that a later visit reads back, email prefill from a Google account and coordinates from a
 * simulated fix, the dialog offered when GPS is off, and saving on back with a notice to the
 * dialer.
 */
package com.elvalio.itelmobiledialer.dialer;

import static com.elvalio.itelmobiledialer.dialer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.infy_info.hellophone.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private LocationManager gps;

	@Before
	public void signIn() throws Exception {
		TestSupport.startApiServer();
		prefs().edit().putString("username", "bob").putString("password", "hunter2").commit();
		gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Each test starts with GPS on. The GPS-off test switches it off itself before creating
		// the activity.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private static void fill(ProfileMainActivity profile) {
		profile.nameField.setText("Bob Stone");
		profile.emailField.setText("bob@example.com");
		profile.stateField.setText("Dhaka");
	}

	@Test
	public void saveStoresTheProfileThatTheNextVisitLoads() throws Exception {
		ProfileMainActivity profile = Robolectric.setupActivity(ProfileMainActivity.class);
		profile.findViewById(R.id.profile_save).performClick();
		assertEquals("Please fill up profile information", ShadowToast.getTextOfLatestToast());
		fill(profile);
		profile.findViewById(R.id.profile_save).performClick();
		// The save finishes on a background task, so the test waits for the success toast instead
		// of asserting at once.
		await(() -> "Upload successfull".equals(ShadowToast.getTextOfLatestToast()));
		ProfileMainActivity next = Robolectric.setupActivity(ProfileMainActivity.class);
		// The new screen loads the profile asynchronously, so the name is awaited. The state is
		// then checked directly, since the same load fills it.
		await(() -> "Bob Stone".equals(next.nameField.getText().toString()));
		assertEquals("Dhaka", next.stateField.getText().toString());
	}

	@Test
	public void googleAccountAndGpsPrefill() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("bob@gmail.com", "com.google"));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.8);
		here.setLongitude(90.4);
		// The fix is simulated before the activity starts, so the screen can receive it while it
		// sets up.
		shadowOf(gps).simulateLocation(here);
		ProfileMainActivity profile = Robolectric.setupActivity(ProfileMainActivity.class);
		assertEquals("bob@gmail.com", profile.emailField.getText().toString());
		// A delta of 0 requires the simulated coordinates to arrive exactly unchanged.
		assertEquals(23.8, profile.latitude, 0);
		assertEquals(90.4, profile.longitude, 0);
	}

	@Test
	public void gpsOffOffersLocationSettings() {
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ProfileMainActivity profile = Robolectric.setupActivity(ProfileMainActivity.class);
		// The GPS dialog is found by its type among all shown dialogs rather than taken as the
		// latest one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GpsDisabledDialog).findFirst().get();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(profile).getNextStartedActivity().getAction());
	}

	@Test
	public void backWithAllFieldsSavesThemAndTellsTheDialer() {
		// Capturing starts before the activity exists, so any intent it sends on this action is
		// recorded.
		List<Intent> sent = capture("com.elvalio.itelmobiledialer.dialerguiintent");
		ProfileMainActivity profile = Robolectric.setupActivity(ProfileMainActivity.class);
		fill(profile);
		// The back press must report itself as handled before the saved values and the broadcast
		// are checked.
		assertTrue(pressBack(profile));
		idle();
		assertEquals("Bob Stone", prefs().getString("profile_save_user", ""));
		assertEquals("Dhaka", prefs().getString("profile_save_city", ""));
		assertTrue(sent.get(0).hasExtra("save_profile_info"));
		assertTrue(profile.isFinishing());
	}
}
