/*
 * Shows a recharge payment page in a WebView. onCreate reads the saved username and password from
 * the "MobileDialer" preferences and takes the amount and page title from the launching intent. It
 * posts these as form fields to the billing page and then shows a cancelable loading dialog. The
 * web view client, back button listener and web state are each built with this activity.
 * dismissProgressDialog clears the field after dismissing, so only its first call has an effect.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.infy_info.hellophone.R;

import org.apache.http.util.EncodingUtils;

public class RechargeWEBActivity extends Activity {
	private WebView webView;
	private TextView titleView;
	private SharedPreferences prefs;
	ProgressDialog progressDialog;
	Button backButton;

	Handler handler = new Handler();
	RechargeWebState webState = new RechargeWebState(this);

	/**
	 * Nulls the field after dismissing, so a second call, or a call after the user cancelled, does
	 * nothing.
	 */
	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_web_activity);
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

		// Empty strings are sent when no credentials have been saved yet.
		String username = prefs.getString("username", "");
		String password = prefs.getString("password", "");

		titleView = (TextView) findViewById(R.id.page_title);

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new BackButtonListener(this));
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebViewClient(new RechargeWebViewClient(this));

		WebSettings settings = webView.getSettings();
		// Changes made through the settings object apply to the WebView itself, which is why the
		// later getSettings calls reach the same settings.
		settings.setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setBuiltInZoomControls(true);
		String urlParams;

		String amount = getIntent().getStringExtra("amount");
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);

		// Fields are joined in form style; with amount "10" the body ends
		// "&amountToPay=10&paymentRequestFrom=1".
		urlParams = "username=" + username + "&password=" + password + "&amountToPay=" + amount
				+ "&paymentRequestFrom=1";

		webView.postUrl("http://billing.example/rechargecard/RechargeAccount.jsp", EncodingUtils.getBytes(urlParams,
				"BASE64"));
		// The dialog appears after postUrl has started the load. setCancelable(true) lets the user
		// close it with back if nothing else dismisses it.
		progressDialog = ProgressDialog.show(this, "", "Loading..", true);
		progressDialog.setCancelable(true);
	}

}
