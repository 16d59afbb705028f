/*
 * Adds funds from a voucher card. The card number and serial come from the form, and the
 * credentials come from shared preferences. Filled-in values are sent to
 * RechargeRequester.addFundByVoucher.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.infy_info.hellophone.R;
import com.elvalio.itelmobiledialer.util.RechargeRequester;

public class RechargeVoucherActivity extends Activity implements View.OnClickListener
{
	EditText cardNumberField, cardSerialField;
	private SharedPreferences prefs;
	private String username;
	private String password;

	private String apiUrl = "http://api.dialer.example/api/addFundAPI.jsp?";

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.backBtn:
			onBackPressed();
			break;
		case R.id.confirm:
			String cardNumber = cardNumberField.getText().toString();
			String cardSerial = cardSerialField.getText().toString();
			// Both fields only need to be non-empty; their format is not checked here.
			if (cardNumber.length() == 0 || cardSerial.length() == 0)
			{
				Toast.makeText(this, "Please fill out all the information needed", Toast.LENGTH_SHORT).show();
			}
			else
			{
				RechargeRequester ca = new RechargeRequester(this);
				// Uses the same endpoint as credit sharing, but through the voucher request
				// method.
				ca.addFundByVoucher(apiUrl, username, password, cardNumber, cardSerial);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_voucher_layout);

		cardNumberField = (EditText) findViewById(R.id.cardNumber);
		cardSerialField = (EditText) findViewById(R.id.cardSerial);

		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");

	}
}
