package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

// The SIM's line numbers.
public class TelephonyInfo {
	private static TelephonyInfo instance;
	private final Context context;

	private TelephonyInfo(Context context) {
		this.context = context;
	}

	public static synchronized TelephonyInfo getInstance(Context context) {
		if (instance == null) {
			instance = new TelephonyInfo(context.getApplicationContext());
		}
		return instance;
	}

	public ArrayList<String> getPhoneNumbers() {
		ArrayList<String> numbers = new ArrayList<String>();
		String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		if (!TextUtils.isEmpty(number)) {
			numbers.add(number);
		}
		return numbers;
	}
}
