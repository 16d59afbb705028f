/*
 * Keeps the amount screen's selectedAmount in step with the spinner. Each selection stores the
 * chosen item's text. When the selection is cleared, the last stored value stays in place.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;
import android.widget.AdapterView;

class AmountSelectedListener implements AdapterView.OnItemSelectedListener {
	private final RechargeAmountSelectionActivity activity;

	AmountSelectedListener(RechargeAmountSelectionActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedAmount = parent.getItemAtPosition(position).toString();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
