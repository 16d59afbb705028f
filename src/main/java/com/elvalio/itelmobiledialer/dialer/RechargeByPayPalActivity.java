/*
 * Lets the user recharge by PayPal or by card from a fixed list of amounts. The "type" extra
 * chooses the title, where 0 or a missing extra means PayPal. onActivityResult handles PayPal SDK
 * results for request code 1. On success it takes the confirmation's response id and sends it with
 * the stored credentials, the selected amount and "USD" through RechargeRequester. The recharge
 * button instead opens RechargeWEBActivity and keeps this screen on the back stack. Title and icon
 * updates go through a main-thread Handler.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.infy_info.hellophone.R;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.elvalio.itelmobiledialer.util.RechargeRequester;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeByPayPalActivity extends Activity
{

	Spinner amountSpinner;
	String selectedAmount;

	/**
	 * Any PayPal payment started for a result must use this code to be handled in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PAYPAL_PAYMENT = 1;
	private String userName;
	private String password;
	private SharedPreferences prefs;
	/**
	 * Base URL passed to RechargeRequester.submitPayment.
	 */
	private String apiUrl = "http://api.dialer.example/api/rechargeByAPI.jsp?";
	private Handler handler;
	private TextView titleView = null;
	private boolean isCardPayment;
	
	/**
	 * Stays 0 unless the launching intent carries a "type" extra; RechargeMainActivity puts an int
	 * 0.
	 */
	int paymentType = 0;
	
	public final void setTitleText(String msg)
	{
		handler.post(new ShowTitleRunnable(this, msg));
	}

	public final void setActiveIcon(boolean active)
	{
		final int resid = active ? R.drawable.active : R.drawable.inactive;
		
		handler.post(new ShowIconRunnable(this, resid));
	}

	/**
	 * RESULT_CANCELED shows a toast, and result code 2 only logs an invalid payment or
	 * configuration. Any other result code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CODE_PAYPAL_PAYMENT)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
				if (confirm != null)
				{
					try
					{
						Log.i("RechargeByPaypal", confirm.toJSONObject().toString(4));
						Log.i("RechargeByPaypal", confirm.getPayment().toJSONObject().toString(4));
						// The payment id is read from response.id. A missing key throws
						// JSONException, which is logged, and then nothing is submitted. The
						// amount is the spinner string, for example "10.00".
						JSONObject paymentDetails = confirm.toJSONObject();
						Log.d("RechargeByPaypal", paymentDetails.getJSONObject("response").getString("id"));

						RechargeRequester requester = new RechargeRequester(this);
						requester.submitPayment(apiUrl, userName, password, selectedAmount, paymentDetails.getJSONObject("response").getString("id"), "USD");
						Log.v("Alex", paymentDetails.getJSONObject("response").getString("id"));

					}
					catch (JSONException e)
					{
						Log.e("RechargeByPaypal", "an extremely unlikely failure occurred: ", e);
					}
				}
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				Log.i("RechargeByPaypal", "The user canceled.");
				Toast.makeText(this, "Payment procedure canceled", Toast.LENGTH_SHORT).show();
			}
			else if (resultCode == 2)
			{
				Log.i("RechargeByPaypal", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			}
		}
	}

	/**
	 * Unlike the amount-selection screen, this one does not finish after starting the web
	 * activity.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_back:
			finish();
			break;
		case R.id.recharge_by_paypal:
			Intent i = new Intent(RechargeByPayPalActivity.this, RechargeWEBActivity.class);
			i.putExtra("title", "Pay With PayPal");
			i.putExtra("amount", selectedAmount);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	private BroadcastReceiver dialpadReceiver = new RechargeDialpadReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypal_amount_selection);

		handler = new Handler();

		LocalBroadcastManager.getInstance(this).registerReceiver(dialpadReceiver, new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

		setTitleText(ITelMobileDialerGUI.statusText);
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		userName = prefs.getString("username", "");
		password = prefs.getString("password", "");
		amountSpinner = (Spinner) findViewById(R.id.paypal_amounts);

		String[] amounts = { "5.00", "10.00", "15.00", "20.00", "25.00", "30.00", "35.00", "40.00", "45.00", "50.00", "100.00" };

		ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(this, R.layout.hp_drop_down_item_selected, amounts);
		amountAdapter.setDropDownViewResource(R.layout.hp_drop_down_item);

		amountSpinner.setAdapter(amountAdapter);

		try
		{
			// Popup height is 200 times the display density; for example, density 1.5 gives 300
			// px. Reflection failures keep the default height.
			final float popupDensity = Resources.getSystem().getDisplayMetrics().density;

			/* Set popupWindow height to 200 DIP's. */
			final int popuoWindowHeight = (int) (200 * popupDensity);

			final Field popup = Spinner.class.getDeclaredField("mPopup");
			popup.setAccessible(true);

			// Get private mPopup member variable and try cast to ListPopupWindow
			final ListPopupWindow popupWindow = (ListPopupWindow) popup.get(amountSpinner);

			popupWindow.setHeight(popuoWindowHeight);
		}
		catch (NoClassDefFoundError e)
		{
			// java.lang.NoClassDefFoundError: android.widget.ListPopupWindow
			// silently fail...
		}
		catch (ClassCastException e)
		{
			// silently fail...
		}
		catch (NoSuchFieldException e)
		{
			// silently fail...
		}
		catch (IllegalAccessException e)
		{
			// silently fail...
		}
		// Matches the spinner's first entry until AmountSelectedListener reports a choice.
		selectedAmount = "5.00";

		amountSpinner.setOnItemSelectedListener(new PayPalAmountSelectedListener(this));

		titleView = (TextView) findViewById(R.id.page_title);
		Bundle b = getIntent().getExtras();
		// Reads the extra as an int. Any non-zero value switches to card mode.
		if (b != null && b.containsKey("type")) paymentType = b.getInt("type");
		
		if (paymentType == 0)
		{
			titleView.setText("Pay With PayPal");
			isCardPayment = false;
		}
		else
		{
			titleView.setText("Pay With Card");
			isCardPayment = true;
		}
	}

	@Override
	protected void onDestroy()
	{
		stopService(new Intent(this, PayPalService.class));
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialpadReceiver);
		super.onDestroy();
	}
}
