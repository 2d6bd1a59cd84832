/*
 * Opens a full-screen page inside the app for JHExtend's privacy function.
 */
package com.welvotia.common.service.gm.impl;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "gm_url" extra; links open inside the same view.
 */
public class GmPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code, so the activity needs no layout resource of its own.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The URL comes only from the extra that JHExtend fills from the PRIVACY_URL config value.
        webView.loadUrl(getIntent().getStringExtra("gm_url"));
    }
}
