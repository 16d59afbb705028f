/*
 * The static getJson builds a GET query and parses the whole response as one JSON object. The
 * instance methods use it for payments, credit sharing and voucher top-ups. Each of these requests
 * runs on a new thread and ends in a long toast on the activity's UI thread, showing either the
 * server's message field or a fixed failure text.
 */
package com.elvalio.itelmobiledialer.util;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

// Sends recharge requests to the operator's API and shows its answer.
public class RechargeRequester {
	private final Activity activity;

	public RechargeRequester(Activity activity) {
		this.activity = activity;
	}

	// Appends the URL-encoded name/value pairs to the url and reads its JSON answer.
	public static JSONObject getJson(String url, String... params) throws IOException, JSONException {
		StringBuilder query = new StringBuilder(url);
		// Params alternate between names and values. Names are appended raw and values are
		// URL-encoded, with no separator added after the url. For the url u? and the params a and
		// x y, the result is u?a=x+y.
		for (int i = 0; i < params.length; i += 2) {
			query.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		// try-with-resources closes the stream even when reading or parsing throws.
		try (InputStream in = new URL(query.toString()).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	private void request(final String url, final String... params) {
		new Thread(new Runnable() {
			public void run() {
				String message;
				try {
					message = getJson(url, params).getString("message");
				} catch (Exception e) {
					message = "Request failed, please try again.";
				}
				final String text = message;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}

	public void submitPayment(String url, String username, String password, String amount, String transactionId, String currency) {
		request(url, "username", username, "password", password, "amount", amount, "transactionId", transactionId, "currency", currency);
	}

	public void shareCredit(String url, String username, String password, String pin, String amount) {
		request(url, "username", username, "password", password, "pin", pin, "amount", amount);
	}

	public void addFundByVoucher(String url, String username, String password, String cardNumber, String cardSerial) {
		request(url, "username", username, "password", password, "cardNumber", cardNumber, "cardSerial", cardSerial);
	}
}
