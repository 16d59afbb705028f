/*
 * Web view client that, when a page finishes loading, posts the activity's shared webState task to
 * its handler instead of running it directly.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebViewClient extends WebViewClient {
	private final RechargeWEBActivity activity;

	RechargeWebViewClient(RechargeWEBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.handler.post(activity.webState);
	}
}
