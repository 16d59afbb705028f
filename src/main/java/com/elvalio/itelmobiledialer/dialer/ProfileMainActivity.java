/*
 * Lets the user edit their profile name, email and location. On open it prefills the email from
 * the first Google account and the name from the device owner's contact profile. If neither is
 * found, it starts LoadProfileTask with the stored credentials. When GPS is on, it also starts a
 * ProfileFetcher request, and reverse-geocoded locations fill the state field. Save sends the
 * fields through SaveProfileTask, while Back stores them in shared preferences and sends a local
 * broadcast. A single shared progressDialog reference is replaced by showProgress and cleared by
 * dismissProgress. The profile receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.infy_info.hellophone.R;

import java.util.List;
import java.util.Locale;

public class ProfileMainActivity extends Activity implements LocationListener, View.OnClickListener
{
	/**
	 * Endpoint passed as the first parameter to both LoadProfileTask and SaveProfileTask.
	 */
	private static String profileUrl = "http://api.dialer.example/profilePictureHandler.do";

	String nameValue = "";
	String nationalityText = "";
	String emailValue = "";
	String stateValue = "";
	Geocoder geocoder;
	List<Address> addressList;
	double longitude;
	double latitude;
	Context context;
	EditText nameField;
	EditText emailField;
	EditText stateField;

	private SharedPreferences prefs;
	private TextView passwordInfoView;
	private String username;
	private String password;
	private Spinner nationalitySpinner;
	private String pendingValue = null;

	/**
	 * Queries the Contacts owner profile only on API 14 and later and returns the display name of
	 * its first row. It returns "" on older APIs, when the cursor is empty, or when any exception
	 * is thrown; the exception is only printed.
	 */
	@SuppressLint("NewApi")
	private String getProfileDisplayName()
	{
		String ret = "";
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				Cursor cursor = getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
				int count = cursor.getCount();

				// Profile names might not be stored in the Contacts
				// database, return an empty string if so

				if (count == 0)
				{
					cursor.close();
					ret = "";
				}
				else
				{
					cursor.moveToFirst();
					int position = cursor.getPosition();

					// On a non-empty cursor, moveToFirst puts the position at 0, so this branch is
					// taken whenever the profile has rows.
					if (count > 0 && position == 0)
					{
						ret = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					}
					else
					{
						ret = "";
					}
					cursor.close();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Walks the accounts in the order AccountManager returns them and returns the name of the
	 * first one whose type matches "com.google" ignoring case. It returns "" if there is none or
	 * on any exception. onCreate uses this name as the email value.
	 */
	private String getGoogleAccountName()
	{
		try
		{
			AccountManager am = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
			Account[] accounts = am.getAccounts();
			for (Account ac : accounts)
			{
				String acname = ac.name;
				String actype = ac.type;

				if (actype.equalsIgnoreCase("com.google"))
				{
					return acname;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	// Fills the profile fields with the given values.
	static void fillProfileFields(ProfileMainActivity activity, String name, String email, String state)
	{
		// The three fields are only looked up in onCreate, so calling this before then throws a
		// NullPointerException.
		activity.nameField.setText(name);
		activity.emailField.setText(email);
		activity.stateField.setText(state);
	}

	/**
	 * Dismisses any dialog already shown so only one is held in progressDialog. The new dialog is
	 * indeterminate and cancelable.
	 */
	final void showProgress(String contents)
	{
		dismissProgress();
		this.progressDialog = ProgressDialog.show(this, "", contents, true);
		this.progressDialog.setCancelable(true);
		
	}

	/**
	 * The null check and the reset make repeated calls harmless, so callers need not track whether
	 * a dialog is showing.
	 */
	final void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private ProgressDialog progressDialog;

	/**
	 * Decides in both onCreate and onResume whether a ProfileFetcher request is started.
	 */
	private boolean isGpsEnabled()
	{
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	static void showUploadSuccess(ProfileMainActivity activity)
	{
		Toast.makeText(activity, "Upload successfull", Toast.LENGTH_LONG).show();
	}

	/**
	 * Save requires all three fields to be non-empty; the check does not trim, so text made only
	 * of spaces passes. The task parameters go in this order: URL, username, password, name,
	 * email, signup country from preferences, nationalityText, then state.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.profile_cancel:

			onBackPressed();
			break;
		case R.id.profile_save:
			nameValue = nameField.getText().toString();
			emailValue = emailField.getText().toString();
			stateValue = stateField.getText().toString();
			if (nameValue.length() <= 0 || emailValue.length() <= 0 || stateValue.length() <= 0)
			{
				Toast.makeText(this, "Please fill up profile information", Toast.LENGTH_SHORT).show();
			}
			else
			{
				showProgress("saving profile");
				SaveProfileTask task = new SaveProfileTask(this);
				task.execute(profileUrl, username, password, nameValue, emailValue, savedCountry, nationalityText, stateValue);
			}
			break;
		default:
			break;
		}

	}

	private String savedNationality = "";

	private String savedCountry = "";

	String countryText = "";

	private BroadcastReceiver profileReceiver = new ProfileReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_main);
		context = this;
		// Credentials and signup country are read before any task starts, because every request
		// below takes them as parameters.
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		savedCountry = prefs.getString("signup_country", "");
		nameField = (EditText) findViewById(R.id.pr_name);
		emailField = (EditText) findViewById(R.id.pr_email);
		stateField = (EditText) findViewById(R.id.pr_state);
		nationalitySpinner = (Spinner) findViewById(R.id.pr_nationality);

		passwordInfoView = (TextView) findViewById(R.id.passwordInfo);
		String s = "Your password is <font color=\"red\"><b>" + password + "</b></font>.Please store this for future use.";
		passwordInfoView.setText(Html.fromHtml(s));
		// With GPS on, a progress dialog is shown and a location fetch starts. Otherwise a
		// non-cancelable dialog is shown instead.
		if (isGpsEnabled())
		{
			showProgress("Please Wait...");
			ProfileFetchCallback cb = new ProfileFetchCallback(this);
			ProfileFetcher pf = new ProfileFetcher();
			pf.fetch(getApplicationContext(), cb);
		}
		else
		{
			GpsDisabledDialog dlg = new GpsDisabledDialog(this, this);
			dlg.setCancelable(false);
			dlg.show();
		}

		LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver, new IntentFilter("com.elvalio.dialer.profile_intent_filter"));
		emailValue = getGoogleAccountName();
		nameValue = getProfileDisplayName();
		boolean haveProfile = emailValue.length() > 0 || nameValue.length() > 0;
		Log.i("ProfileActivity", "gmail = " + emailValue);
		Log.i("ProfileActivity", "name = " + nameValue);
		if (haveProfile)
		{
			emailField.setText(emailValue);
			nameField.setText(nameValue);
		}
		else
		{
			showProgress("Please wait...");
			LoadProfileTask task = new LoadProfileTask(this);
			task.execute(profileUrl, username, password);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent ev)
	{
		if (keycode == KeyEvent.KEYCODE_BACK)
		{
			String name, email, state;
			name = nameField.getText().toString();
			email = emailField.getText().toString();
			state = stateField.getText().toString();

			if (name.length() <= 0 || email.length() <= 0 || state.length() <= 0)
			{
				Toast.makeText(this, "Please fill up profile information", Toast.LENGTH_SHORT).show();
			}
			else
			{
				prefs.edit().putString("profile_save_user", name).putString("profile_save_email", email).putString("profile_save_city", state).commit();
				Intent in = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
				in.putExtra("save_profile_info", "");
				LocalBroadcastManager.getInstance(context).sendBroadcast(in);
				finish();
			}

			return true;
		}

		return false;
	}

	/**
	 * Reverse-geocodes the fix to at most one address and joins its first three address lines with
	 * spaces into the state field. The progress dialog is dismissed only when an address came
	 * back. Exceptions such as geocoder I/O errors are logged and leave the field unchanged.
	 */
	public void onLocationChanged(Location loc)
	{
		try
		{
			Log.d("EditProfileActivity", "onLocationChanged");
			longitude = loc.getLongitude();
			latitude = loc.getLatitude();
			geocoder = new Geocoder(this, Locale.getDefault());
			Log.d("EditProfileActivity", "longitude: " + longitude + " latitude: " + latitude);
			addressList = geocoder.getFromLocation(latitude, longitude, 1);

			if (addressList != null && addressList.size() > 0)
			{
				Log.i("Robin", "addressList.get(0).getAddressLine(0) = " + addressList.get(0).getAddressLine(0) + "  &addressList.get(0).getAddressLine(1) = "
						+ addressList.get(0).getAddressLine(1) + "&addressList.get(0).getAddressLine(2) = " + addressList.get(0).getAddressLine(2));
				stateField.setText(addressList.get(0).getAddressLine(0) + " " + addressList.get(0).getAddressLine(1) + " " + addressList.get(0).getAddressLine(2));
				dismissProgress();
			}
		}
		catch (Exception e)
		{
			Log.e("EditProfileActivity", "Exception", e);
		}
	}

	public void onProviderDisabled(String provider)
	{
		Log.d("EditProfileActivity", "onProviderDisabled");
	}

	public void onProviderEnabled(String provider)
	{
		Log.d("EditProfileActivity", "onProviderEnabled");
	}

	/**
	 * Every resume with GPS enabled starts another fetch with ResumeFetchCallback and no progress
	 * dialog. On first launch this runs right after the fetch started in onCreate.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (isGpsEnabled())
		{
			ResumeFetchCallback cb = new ResumeFetchCallback(this);
			ProfileFetcher pf = new ProfileFetcher();
			pf.fetch(getApplicationContext(), cb);
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		Log.d("EditProfileActivity", "onStatusChanged");
	}
}
