/*
 * Routes the recharge menu buttons to their screens by view id and keeps no state. The PayPal
 * option needs API 16 or later and passes type 0. The Google option only shows a toast.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.infy_info.hellophone.R;

public class RechargeMainActivity extends Activity implements View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backBtn:
			onBackPressed();
			break;
		case R.id.rechargeDebitCredit:
			Intent credit = new Intent(this, RechargeAmountSelectionActivity.class);
			startActivity(credit);
			
			break;
		case R.id.rechargePayPal:
			// Below Jelly Bean the PayPal screen is not started, and an upgrade toast is shown
			// instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				Intent i = new Intent(RechargeMainActivity.this, RechargeByPayPalActivity.class);
				// 0 for paypal and 1 for card.
				i.putExtra("type", 0);
				startActivity(i);
			}
			else
			{
			    Toast.makeText(this, "Your OS Version Does not support this feature. Please upgrade to latest version.", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.rechargeGoogle:
		    Toast.makeText(this, "Under Construction", Toast.LENGTH_LONG).show();
			break;
		// Voucher, balance-share and report options each start their activity with no extras.
		case R.id.rechargeCard:
		    Intent voucher = new Intent(this, RechargeVoucherActivity.class);
		    startActivity(voucher);
			
			break;
		case R.id.rechargeBalanceShare:
		    Intent balance = new Intent(this, RechargeShareCreditActivity.class);
		    startActivity(balance);
			
			break;
		case R.id.rechargeReport:
		    Intent report = new Intent(this, RechargeReportActivity.class);
		    startActivity(report);
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_main_layout);
	}

}
