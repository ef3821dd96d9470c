package com.dalrotro.exam.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import javax.inject.Inject;

import retrofit2.adapter.rxjava2.Result;

public class WelcomeActivity extends BaseActivity {


    @Inject
    ConfigApi configApi;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.act_welcome;
    }


    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Config is fetched on every launch. Each outcome either routes after 2000 ms, stays with
        // a toast, or closes.
        configApi.getConfig(result -> {
            // Only an OK response replaces the saved config, which offline starts fall back on.
            if (configApi.isOk(result)) {
                XPreferencesUtils.putConfig(result.getData());
                handler.postDelayed(this::route, 2000);
            } else {
                // A non-OK response shows its message and stays on this screen without routing.
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Result o) {
                super.accept(o);
                // On a request error, a previously saved config lets startup continue, and without
                // one the screen just closes. The route is the same as on success.
                if (XPreferencesUtils.getConfig() != null) {
                    handler.postDelayed(WelcomeActivity.this::route, 2000);
                } else {
                    finish();
                }

            }
        });
    }

    private void route() {
        String token = XPreferencesUtils.getToken();
        UserInfoVo userVo = XPreferencesUtils.getUserInfo();
        // Login is required when either the token or the cached user info is missing.
        if (TextUtils.isEmpty(token) || userVo == null) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay closes this screen; the pending route must not open another.
        handler.removeCallbacksAndMessages(null);
    }
}
