// Stand-in for the PayPal SDK's payment, held as its JSON.
package com.paypal.android.sdk.payments;

import org.json.JSONObject;

public class PayPalPayment {
	private final JSONObject json;

	public PayPalPayment(JSONObject json) {
		this.json = json;
	}

	public JSONObject toJSONObject() {
		return json;
	}
}
