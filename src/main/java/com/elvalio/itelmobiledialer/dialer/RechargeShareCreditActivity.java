/*
 * Transfers credit using a pin, an amount and a password typed into the form. The username comes
 * from shared preferences. Valid input is sent to RechargeRequester.shareCredit with the add-fund
 * endpoint.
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

public class RechargeShareCreditActivity extends Activity implements View.OnClickListener
{
	EditText pinField, amountField, passwordField;
	private SharedPreferences prefs;
	private String username;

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
			String pin = pinField.getText().toString();
			String amount = amountField.getText().toString();
			// Uses the password typed here; the stored password is never read by this screen.
			String password = passwordField.getText().toString();
			if (pin.length() == 0 || amount.length() == 0 || password.length() == 0)
			{
				Toast.makeText(this, "Please fill out all the information needed", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The check is on text, so only exactly "0" is rejected here; for example, "0.00"
				// is passed on to shareCredit.
				if (amount.equalsIgnoreCase("0"))
				{
					Toast.makeText(this, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
				}
				else
				{
					RechargeRequester ca = new RechargeRequester(this);
					ca.shareCredit(apiUrl, username, password, pin, amount);
				}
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
		setContentView(R.layout.recharge_share_credit_layout);
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		username = prefs.getString("username", "");

		pinField = (EditText) findViewById(R.id.pin);
		amountField = (EditText) findViewById(R.id.amount);
		passwordField = (EditText) findViewById(R.id.pass);
	}
}
