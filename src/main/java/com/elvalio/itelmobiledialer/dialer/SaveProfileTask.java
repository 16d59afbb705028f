/*
 * Saves the profile off the UI thread and reports back on it. A success answer sends a local
 * broadcast instead of updating the screen, so the receiver of that broadcast closes the progress
 * display. On failure this task closes the progress display itself and shows a toast.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.util.RechargeRequester;

// Stores the profile: params url, username, password, name, email, country, nationality, state.
class SaveProfileTask extends AsyncTask<String, Void, Boolean> {
	private final ProfileMainActivity activity;

	SaveProfileTask(ProfileMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... p) {
		try {
			// Any exception, including fewer than eight params, counts as not saved.
			return "success".equals(RechargeRequester.getJson(p[0] + "?", "username", p[1], "password", p[2], "name", p[3],
					"email", p[4], "country", p[5], "nationality", p[6], "state", p[7]).optString("status"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		if (saved) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.elvalio.dialer.profile_intent_filter"));
		} else {
			activity.dismissProgress();
			Toast.makeText(activity, "Could not save the profile", Toast.LENGTH_SHORT).show();
		}
	}
}
