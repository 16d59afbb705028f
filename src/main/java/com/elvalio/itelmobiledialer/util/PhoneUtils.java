/*
 * Static phone helpers. One reads the device id from the telephony service. The other keeps a
 * process-wide flag that lets only the first caller start an update check, and it is synchronized
 * so two threads cannot both get true.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {
	private static boolean updateChecked = false;

	public static String getImei(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	// Updates are checked once per run.
	public static synchronized boolean canCheckForUpdates() {
		if (updateChecked) {
			return false;
		}
		updateChecked = true;
		return true;
	}
}
