package com.dalrotro.exam.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links tapped inside a page in the same WebView instead of handing them to a browser.
 */
public class DefaultWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
