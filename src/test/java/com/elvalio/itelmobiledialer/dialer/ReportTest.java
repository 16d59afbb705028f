package com.elvalio.itelmobiledialer.dialer;

import static com.elvalio.itelmobiledialer.dialer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvalio.itelmobiledialer.util.RechargeRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	@Before
	public void startServer() throws Exception {
		TestSupport.startApiServer();
	}

	private RechargeReportActivity openReport(String username, String password) {
		prefs().edit().putString("username", username).putString("password", password).commit();
		return Robolectric.setupActivity(RechargeReportActivity.class);
	}

	@Test
	public void listsRecordsNewestFirstOrShowsNoData() throws Exception {
		RechargeRequester.getJson("http://api.dialer.example/api/addFundAPI.jsp?", "username", "erin", "password", "qwerty",
				"cardNumber", "1000000002", "cardSerial", "5002");
		RechargeRequester.getJson("http://api.dialer.example/api/rechargeByAPI.jsp?", "username", "erin", "password", "qwerty",
				"amount", "7.00", "transactionId", "PAY-REPORT", "currency", "USD");
		RechargeReportActivity report = openReport("erin", "qwerty");
		await(() -> report.reportList.getCount() == 2);
		assertEquals("PayPal", ((RechargeRecord) report.reportList.getItemAtPosition(0)).type);
		assertEquals("5.00", ((RechargeRecord) report.reportList.getItemAtPosition(1)).amount);
		assertEquals(View.GONE, report.noDataLayout.getVisibility());

		RechargeReportActivity empty = openReport("frank", "changeit");
		await(() -> empty.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, empty.reportList.getCount());
	}

	@Test
	public void failedRequestIsRetriedOnceThenReported() throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			RechargeReportActivity report = openReport("erin", "qwerty");
			await(() -> report.noDataLayout.getVisibility() == View.VISIBLE);
			assertEquals(2, ShadowToast.shownToastCount());
			assertTrue(ShadowToast.showedToast("Request failed, retrying..."));
			assertEquals("Could not load the recharge report", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
