/*
 * Opens with only Close and Don't check visible. It then asks the update service for the newest
 * version on a worker thread and updates its own text on the UI thread. Only a server versionCode
 * strictly higher than the installed one reveals the Update button and keeps the link that a click
 * on it opens. Don't check turns off the automatic update preference. Any failure of the request,
 * parse or package lookup shows one fixed message.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elvalio.itelmobiledialer.util.RechargeRequester;

import org.json.JSONObject;

// Asks the server for the newest version: says the app is up to date, or offers the update.
class UpdateCheckDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private static final String CHECK_URL = "http://api.dialer.example/api/checkUpdate.jsp";
	private final SignupMainActivity activity;
	private String updateUrl;

	UpdateCheckDialog(Context context, SignupMainActivity activity) {
		super(context);
		this.activity = activity;
		setTitle("Update");
		setMessage("Checking for updates...");
		setButton(BUTTON_POSITIVE, "Update", this);
		setButton(BUTTON_NEUTRAL, "Close", this);
		setButton(BUTTON_NEGATIVE, "Don't check", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getButton works only after super.onCreate has built the dialog's views, which is why the
		// Update button is hidden here rather than in the constructor.
		getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
		new Thread(new Runnable() {
			public void run() {
				String message;
				String url = null;
				try {
					JSONObject answer = RechargeRequester.getJson(CHECK_URL);
					int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					if (answer.getInt("versionCode") > current) {
						url = answer.getString("url");
						message = "A new version is available.";
					} else {
						message = "Your application is up to date.";
					}
				} catch (Exception e) {
					message = "Could not check for updates.";
				}
				showResult(message, url);
			}
		}).start();
	}

	private void showResult(final String message, final String url) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Fields and views change only on the UI thread. updateUrl stays null when no
				// newer version exists, and the Update button is then hidden.
				updateUrl = url;
				setMessage(message);
				getButton(BUTTON_POSITIVE).setVisibility(url != null ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
		} else if (which == BUTTON_NEGATIVE) {
			activity.prefs.edit().putBoolean("check_update_automatically", false).commit();
		}
	}
}
