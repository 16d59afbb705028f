// Stand-in for the PayPal SDK's payment: o() is its JSON.
package com.paypal.android.sdk.payments;

import org.json.JSONObject;

public class PayPalPayment {
	private final JSONObject json;

	public PayPalPayment(JSONObject json) {
		this.json = json;
	}

	public JSONObject o() {
		return json;
	}
}
