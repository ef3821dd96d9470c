/*
 * Shows a web page in a WebView. A caller passes the address and the title bar text as intent
 * extras, initData copies them into fields, and initView sets the title bar, configures the
 * WebView and loads the address.
 */
package com.dalrotro.exam.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.webview.DefaultWebViewClient;

/**
 * <p>
 * 使用webView加载链接
 * </p>
 *
 */
public class AppWebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Filled from the EXTRA_URL and EXTRA_TITLE extras in initData, then used in initView for
     * loading and for the title bar.
     */
    private String url;
    private String title;
    /**
     * Intent extra keys a caller puts the page address and the title under when starting this
     * activity.
     */
    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_TITLE = "extra_title";

    @Override
    protected int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        this.url = getIntent().getStringExtra(EXTRA_URL);
        this.title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initTitleBar(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);//启用缩放
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and only goes to the network when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//从网络加载，并且判断本地是否有缓存，如果有就使用本地缓存
        webSettings.setDomStorageEnabled(true);//保存
        webSettings.setDatabaseEnabled(true);//保存
        //加载链接
        webView.loadUrl(url);
        // Installs DefaultWebViewClient as the handler of this WebView's page loading and
        // navigation callbacks.
        webView.setWebViewClient(new DefaultWebViewClient());

    }
}
