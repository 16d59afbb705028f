package com.elvalio.itelmobiledialer.dialer;

import static com.elvalio.itelmobiledialer.dialer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.infy_info.hellophone.R;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@Before
	public void signIn() throws Exception {
		TestSupport.startApiServer();
		prefs().edit().putString("username", "alice").putString("password", "secret").commit();
	}

	private static void toastSays(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void menuOpensEachScreen() {
		RechargeMainActivity menu = Robolectric.setupActivity(RechargeMainActivity.class);
		int[] buttons = { R.id.rechargeDebitCredit, R.id.rechargePayPal, R.id.rechargeCard, R.id.rechargeBalanceShare, R.id.rechargeReport };
		Class<?>[] screens = { RechargeAmountSelectionActivity.class, RechargeByPayPalActivity.class, RechargeVoucherActivity.class,
				RechargeShareCreditActivity.class, RechargeReportActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(menu));
		}
		menu.findViewById(R.id.rechargeGoogle).performClick();
		assertEquals("Under Construction", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardAmountGoesToWebPage() {
		RechargeAmountSelectionActivity screen = Robolectric.setupActivity(RechargeAmountSelectionActivity.class);
		((Spinner) screen.findViewById(R.id.paypal_amounts)).setSelection(2);
		idle();
		screen.findViewById(R.id.recharge_by_paypal).performClick();
		Intent web = next(screen);
		assertEquals(RechargeWEBActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("15.00", web.getStringExtra("amount"));
		assertEquals("Pay With Debit/Credit Card", web.getStringExtra("title"));
	}

	@Test
	public void payPalAmountAndConfirmationAreSubmitted() throws Exception {
		Intent card = new Intent().putExtra("type", 1);
		TextView cardTitle = Robolectric.buildActivity(RechargeByPayPalActivity.class, card).setup().get().findViewById(R.id.page_title);
		assertEquals("Pay With Card", cardTitle.getText().toString());
		RechargeByPayPalActivity screen = Robolectric.buildActivity(RechargeByPayPalActivity.class, new Intent().putExtra("type", 0)).setup().get();
		assertEquals("Pay With PayPal", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
		screen.findViewById(R.id.recharge_by_paypal).performClick();
		assertEquals("5.00", next(screen).getStringExtra("amount"));

		screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals("Payment procedure canceled", ShadowToast.getTextOfLatestToast());
		PaymentConfirmation confirm = new PaymentConfirmation(new JSONObject("{\"response\":{\"id\":\"PAY-7\"}}"),
				new PayPalPayment(new JSONObject("{\"amount\":\"5.00\"}")));
		Intent result = new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", confirm);
		screen.onActivityResult(1, Activity.RESULT_OK, result);
		toastSays("Recharge of 5.00 USD added to your account");
	}

	@Test
	public void dialerStatusReachesBothAmountScreens() {
		for (Class<? extends Activity> type : java.util.List.of(RechargeAmountSelectionActivity.class, RechargeByPayPalActivity.class)) {
			Activity screen = Robolectric.setupActivity(type);
			LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("com.elvalio.dialer.dialpad_intent_filter")
					.putExtra("status", "Registered " + type.getSimpleName()).putExtra("active", true));
			idle();
			assertEquals("Registered " + type.getSimpleName(), ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
			ImageView icon = screen.findViewById(R.id.status_icon);
			assertEquals(R.drawable.active, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void webRechargeShowsProgressUntilLoaded() {
		Intent page = new Intent().putExtra("amount", "10.00").putExtra("title", "Pay With PayPal");
		RechargeWEBActivity screen = Robolectric.buildActivity(RechargeWEBActivity.class, page).setup().get();
		assertEquals("Pay With PayPal", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
		assertTrue(screen.progressDialog.isShowing());
		WebView web = screen.findViewById(R.id.webView1);
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://billing.example/rechargecard/RechargeAccount.jsp");
		idle();
		assertNull(screen.progressDialog);
		screen.backButton.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void voucherIsCreditedOnce() throws Exception {
		RechargeVoucherActivity screen = Robolectric.setupActivity(RechargeVoucherActivity.class);
		screen.findViewById(R.id.confirm).performClick();
		assertEquals("Please fill out all the information needed", ShadowToast.getTextOfLatestToast());
		screen.cardNumberField.setText("1000000001");
		screen.cardSerialField.setText("5001");
		screen.findViewById(R.id.confirm).performClick();
		toastSays("Voucher of 10.00 added to your account");
		screen.findViewById(R.id.confirm).performClick();
		toastSays("Voucher already used");
	}

	@Test
	public void shareCreditMovesCreditToThePinAccount() throws Exception {
		RechargeShareCreditActivity screen = Robolectric.setupActivity(RechargeShareCreditActivity.class);
		screen.findViewById(R.id.confirm).performClick();
		assertEquals("Please fill out all the information needed", ShadowToast.getTextOfLatestToast());
		screen.pinField.setText("bob");
		screen.amountField.setText("0");
		screen.passwordField.setText("secret");
		screen.findViewById(R.id.confirm).performClick();
		assertEquals("Amount must be greater than 0", ShadowToast.getTextOfLatestToast());
		screen.amountField.setText("2.50");
		screen.findViewById(R.id.confirm).performClick();
		toastSays("Credit of 2.50 sent to bob");
	}
}
