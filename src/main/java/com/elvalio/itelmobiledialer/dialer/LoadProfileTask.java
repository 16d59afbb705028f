/*
 * Runs the profile request off the UI thread and delivers the result back on it. doInBackground
 * turns any exception into null. onPostExecute always closes the progress display first, then
 * either fills name, email and state or shows a failure toast.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.util.RechargeRequester;

import org.json.JSONObject;

// Loads the stored profile: params url, username, password.
class LoadProfileTask extends AsyncTask<String, Void, JSONObject> {
	private final ProfileMainActivity activity;

	LoadProfileTask(ProfileMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			// The trailing question mark starts the query that getJson appends to. params must
			// hold at least three values.
			return RechargeRequester.getJson(params[0] + "?", "username", params[1], "password", params[2]);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject profile) {
		activity.dismissProgress();
		// An answer counts only when its status field is exactly success. A missing field reads as
		// empty and shows the failure toast.
		if (profile != null && "success".equals(profile.optString("status"))) {
			ProfileMainActivity.fillProfileFields(activity, profile.optString("name"), profile.optString("email"), profile.optString("state"));
		} else {
			Toast.makeText(activity, "Could not load the profile", Toast.LENGTH_SHORT).show();
		}
	}
}
