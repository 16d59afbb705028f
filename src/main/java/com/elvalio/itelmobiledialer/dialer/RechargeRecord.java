package com.elvalio.itelmobiledialer.dialer;

import java.util.Comparator;

// One row of the recharge report; as a Comparator it puts the newest date first.
class RechargeRecord implements Comparator<RechargeRecord> {
	String date;
	String amount;
	String type;

	RechargeRecord() {
	}

	RechargeRecord(String date, String amount, String type) {
		this.date = date;
		this.amount = amount;
		this.type = type;
	}

	public int compare(RechargeRecord a, RechargeRecord b) {
		return b.date.compareTo(a.date);
	}
}
