/*
 * Shows the user's recharge history. When a CONNECTED network exists, a ReportFetchTask runs on a
 * new thread with the stored credentials, the shared records list and this activity as listener.
 * The task reports status codes through onRequestResult, which posts UI work to the main-thread
 * handler. The list is sorted with a RechargeRecord comparator, and the adapter wraps the same
 * records list.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.infy_info.hellophone.R;

import java.util.ArrayList;
import java.util.Collections;

public class RechargeReportActivity extends Activity implements View.OnClickListener, RechargeReportListener
{
	TextView titleView;
	ListView reportList;
	ArrayList<RechargeRecord> records = new ArrayList<RechargeRecord>();
	RechargeReportAdapter reportAdapter;
	LinearLayout noDataLayout;

	private String username;
	private String password;

	private SharedPreferences prefs;
	/**
	 * Created during field initialisation on the main thread, so runnables posted from the fetch
	 * thread run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * Passed to the task by value, so any retries the task counts never change this field.
	 */
	int retryCount = 0;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.backBtn:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_report_main);

		titleView = (TextView) findViewById(R.id.titleText);
		noDataLayout = (LinearLayout) findViewById(R.id.noDataAvailable);
		noDataLayout.setVisibility(View.GONE);
		titleView.setText("Recharge Report");
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

		username = prefs.getString("username", "");
		password = prefs.getString("password", "");

		reportAdapter = new RechargeReportAdapter(this, getLayoutInflater(), records);
		reportList = (ListView) findViewById(android.R.id.list);

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean haveInternetConnection = false;
		// The do/while(false) lets break leave early when there is no network info. A connection
		// counts if any network reports CONNECTED.
		if (cm != null) do
		{
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			if (netInfo == null) break;
			for (int i = 0; i < netInfo.length; i++)
			{
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
				{
					haveInternetConnection = true;
					break;
				}
			}
		}
		while (false);

		if (haveInternetConnection)
		{
			new Thread(new ReportFetchTask(this, handler, retryCount, username, password, records, this)).start();
		}
		else
		{
			Toast.makeText(this, "No active internet connection", Toast.LENGTH_SHORT).show();
		}
		// A RechargeRecord instance serves as the comparator for ordering the list.
		Collections.sort(records, new RechargeRecord());
		reportList.setAdapter(reportAdapter);
	}

	protected void onResume()
	{
		super.onResume();
		// Refreshes the list from the shared records each time the screen returns.
		reportAdapter.notifyDataSetChanged();
	}

	// Result codes reported by the report fetch task
	@Override
	public final void onRequestResult(int i)
	{
		// Code 1 and code 2 post failure runnables, code 3 only logs a parse failure, and code 4
		// posts a list refresh. Other codes are ignored. UI work goes through the handler so this
		// can be called from the fetch thread.
		switch (i)
		{
		case 1:
			handler.post(new ShowFirstFailureRunnable(this));
			Log.d("http", "First request failed");
			break;
		case 2:
			Log.d("http", "Second Request failed");
			handler.post(new ShowSecondFailureRunnable(this));
			break;
		case 3:
			Log.d("http", "Parse Failure");
			break;
		case 4:
			handler.post(new RefreshListRunnable(this));
			break;
		default:
			break;
		}
	}

}
