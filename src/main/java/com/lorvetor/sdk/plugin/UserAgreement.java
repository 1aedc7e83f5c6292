package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the user agreement (extra type 0) or the privacy policy (type 1) from the settings.
 */
public class UserAgreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		int type = getIntent().getIntExtra("type", 0);
		webView.loadUrl(type == 1 ? XiaoMiSDKPlugin.getPrivateUrl() : XiaoMiSDKPlugin.getUserUrl());
	}
}
