package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.widget.ImageView;

import com.infy_info.hellophone.R;

// Shows the active or inactive icon in the status image of activity_paypal_amount_selection.
class SetActiveIconRunnable implements Runnable {
	private final Activity activity;
	private final int resid;

	SetActiveIconRunnable(Activity activity, int resid) {
		this.activity = activity;
		this.resid = resid;
	}

	public void run() {
		((ImageView) activity.findViewById(R.id.status_icon)).setImageResource(resid);
	}
}
