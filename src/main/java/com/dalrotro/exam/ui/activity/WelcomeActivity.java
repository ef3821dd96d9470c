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
            // Stored before the isOk check, so a non-OK response also overwrites the saved config.
            XPreferencesUtils.putConfig(result.getData());
            if (configApi.isOk(result)) {
                handler.postDelayed(() -> {
                    String token = XPreferencesUtils.getToken();
                    UserInfoVo userVo = XPreferencesUtils.getUserInfo();
                    // Login is required when either the token or the cached user info is missing.
                    if (TextUtils.isEmpty(token) || userVo == null) {
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                    finish();
                }, 2000);
            } else {
                // A non-OK response shows its message and stays on this screen without routing.
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Result o) {
                super.accept(o);
                // On a request error, a previously saved config lets startup continue, and without
                // one the screen just closes. Only the token is checked here, not the user info.
                if (XPreferencesUtils.getConfig() != null) {
                    handler.postDelayed(() -> {
                        String token = XPreferencesUtils.getToken();
                        if (TextUtils.isEmpty(token)) {
                            startActivity(LoginActivity.class);
                        } else {
                            startActivity(MainActivity.class);
                        }
                        finish();
                    }, 2000);
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
