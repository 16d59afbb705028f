/*
 * Lets the user pick a card-payment amount from a fixed list. AmountSelectedListener keeps
 * selectedAmount in sync with the spinner, starting from "5.00". The recharge button opens
 * RechargeWEBActivity with that amount and a card title, then finishes this screen. Title and icon
 * changes are posted through a main-thread Handler. A dialpad receiver lives from onCreate to
 * onDestroy.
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.infy_info.hellophone.R;
import com.paypal.android.sdk.payments.PayPalService;

import java.lang.reflect.Field;

public class RechargeAmountSelectionActivity extends Activity
{

	Spinner amountSpinner;
	String selectedAmount;
	private Handler handler;

	private String userName;
	private String password;
	private SharedPreferences prefs;
	private TextView titleView = null;

	/**
	 * Posts to the handler created in onCreate, so calls must come after that point; in exchange,
	 * they may come from any thread.
	 */
	public final void setTitleText(String msg)
	{
		handler.post(new SetTitleRunnable(this, msg));
	}

	public final void setActiveIcon(boolean active)
	{
		// true maps to the active drawable and false to the inactive one.
		final int resid = active ? R.drawable.active : R.drawable.inactive;
		handler.post(new SetActiveIconRunnable(this, resid));
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_back:
			finish();
			break;
		case R.id.recharge_by_paypal:
			Intent i = new Intent(RechargeAmountSelectionActivity.this, RechargeWEBActivity.class);
			i.putExtra("title", "Pay With Debit/Credit Card");
			i.putExtra("amount", selectedAmount);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}

	}

	private BroadcastReceiver dialpadReceiver = new AmountDialpadReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paypal_amount_selection);

		handler = new Handler();

		LocalBroadcastManager.getInstance(this).registerReceiver(dialpadReceiver, new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

		// Relies on the handler created two statements above, which is why the handler is set up
		// first.
		setTitleText(ITelMobileDialerGUI.statusText);
		prefs = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
		userName = prefs.getString("username", "");
		password = prefs.getString("password", "");
		amountSpinner = (Spinner) findViewById(R.id.paypal_amounts);

		// These strings are sent unchanged as the "amount" extra, for example "15.00".
		String[] amounts = { "5.00", "10.00", "15.00", "20.00", "25.00", "30.00", "35.00", "40.00", "45.00", "50.00", "100.00" };

		ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(this, R.layout.hp_drop_down_item_selected, amounts);
		amountAdapter.setDropDownViewResource(R.layout.hp_drop_down_item);

		amountSpinner.setAdapter(amountAdapter);
		// Matches the spinner's first entry, so the button works before any selection callback
		// arrives.
		selectedAmount = "5.00";

		try
		{
			// Sets the drop-down height to 200 density-independent pixels through the Spinner's
			// private popup field; for example, density 2.0 gives 400 px. A missing field or
			// class, or a popup of another type, leaves the default height.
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

		amountSpinner.setOnItemSelectedListener(new AmountSelectedListener(this));

		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("Pay With Debit/Credit Card");
	}

	@Override
	protected void onDestroy()
	{
		// Stops PayPalService and unregisters the receiver before the superclass teardown.
		stopService(new Intent(this, PayPalService.class));
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialpadReceiver);
		super.onDestroy();
	}
}
