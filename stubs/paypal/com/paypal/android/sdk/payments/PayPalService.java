// Stand-in for the PayPal SDK's payment service: the billing SDK is not rebuilt; this does nothing.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
