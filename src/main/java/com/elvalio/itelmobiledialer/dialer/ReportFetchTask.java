/*
 * Downloads one user's report, parses each row into a RechargeRecord and reports progress to the
 * listener as integer codes. Failures are reported directly from the thread running the task. A
 * success is posted to the handler so the shared list changes on that thread. A network failure
 * with retryCount 0 reports code 1 and immediately runs a new task with retryCount 1, which
 * reports code 2 if it fails as well. An answer that cannot be parsed reports code 3 and is not
 * retried.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.Context;
import android.os.Handler;

import com.elvalio.itelmobiledialer.util.RechargeRequester;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Fetches the recharge report; a failed request is retried once.
class ReportFetchTask implements Runnable {
	private static final String REPORT_URL = "http://api.dialer.example/api/rechargeReportAPI.jsp?";

	private final Context context;
	private final Handler handler;
	private final int retryCount;
	private final String username;
	private final String password;
	private final ArrayList<RechargeRecord> records;
	private final RechargeReportListener listener;

	ReportFetchTask(Context context, Handler handler, int retryCount, String username, String password,
			ArrayList<RechargeRecord> records, RechargeReportListener listener) {
		this.context = context;
		this.handler = handler;
		this.retryCount = retryCount;
		this.username = username;
		this.password = password;
		this.records = records;
		this.listener = listener;
	}

	public void run() {
		// Rows are first collected in a local list, so a parse error partway through leaves the
		// shared list untouched.
		final ArrayList<RechargeRecord> fetched = new ArrayList<RechargeRecord>();
		try {
			JSONArray rows = RechargeRequester.getJson(REPORT_URL, "username", username, "password", password).getJSONArray("records");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				fetched.add(new RechargeRecord(row.getString("date"), row.getString("amount"), row.getString("type")));
			}
		} catch (IOException e) {
			if (retryCount == 0) {
				listener.onRequestResult(1);
				new ReportFetchTask(context, handler, retryCount + 1, username, password, records, listener).run();
			} else {
				listener.onRequestResult(2);
			}
			return;
		} catch (JSONException e) {
			listener.onRequestResult(3);
			return;
		}
		// The list belongs to the UI thread: add the rows there, then report them.
		handler.post(new Runnable() {
			public void run() {
				records.addAll(fetched);
				listener.onRequestResult(4);
			}
		});
	}
}
