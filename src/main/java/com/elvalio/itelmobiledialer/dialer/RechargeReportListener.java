package com.elvalio.itelmobiledialer.dialer;

// Result of a report request: 1 first failure, 2 second failure, 3 unreadable answer, 4 records loaded.
interface RechargeReportListener {
	void onRequestResult(int result);
}
