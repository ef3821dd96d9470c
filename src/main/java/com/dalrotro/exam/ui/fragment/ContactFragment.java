/*
 * Customer-service screen that shows a fixed title and loads the consultation URL from the saved
 * config into a WebView with JavaScript turned on. On Android 6.0 and later the title bar is
 * padded down by the status bar height.
 */
package com.dalrotro.exam.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.dalrotro.exam.webview.DefaultWebViewClient;

import me.jessyan.autosize.utils.ScreenUtils;

public class ContactFragment extends BaseFragment {

    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title)
    TextView tvTitle;

    private ConfigVo configVo;

    public static ContactFragment newInstance() {
        Bundle args = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            // The top padding equals the status bar height, so the title bar's content sits below
            // the status bar.
            flTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_contact;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        tvTitle.setText("客服");
        // The config is read from saved preferences each time the view is set up, so the current
        // consultation URL is used.
        configVo = XPreferencesUtils.getConfig();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(configVo.getExaminationConsultation());

        // The page handling is passed to DefaultWebViewClient, which is set here after loadUrl has
        // already been called.
        webView.setWebViewClient(new DefaultWebViewClient());
    }
}
