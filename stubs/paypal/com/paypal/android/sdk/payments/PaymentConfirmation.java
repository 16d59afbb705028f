// Stand-in for the PayPal SDK's payment confirmation, held as its JSON and the payment.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
	private final JSONObject confirmation;
	private final PayPalPayment payment;

	public PaymentConfirmation(JSONObject confirmation, PayPalPayment payment) {
		this.confirmation = confirmation;
		this.payment = payment;
	}

	public JSONObject toJSONObject() {
		return confirmation;
	}

	public PayPalPayment getPayment() {
		return payment;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(confirmation.toString());
		out.writeString(payment.toJSONObject().toString());
	}

	public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
		public PaymentConfirmation createFromParcel(Parcel in) {
			try {
				return new PaymentConfirmation(new JSONObject(in.readString()), new PayPalPayment(new JSONObject(in.readString())));
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}

		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
