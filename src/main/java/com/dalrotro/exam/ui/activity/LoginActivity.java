/*
 * Runs the login screen. The WeChat icon starts authorization through the UMeng share API, and on
 * success the returned uid and access token go to the server through userApi.loginWeChat. A usable
 * reply is saved as the token and user info, then MainActivity opens and this screen finishes.
 * Four text links open AppWebViewActivity with a title and a URL from the config loaded in
 * initData.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import javax.inject.Inject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    @Inject
    UserApi userApi;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.tv_registration)
    TextView tvRegistration;
    @BindView(R.id.tv_login_issues)
    TextView tvLoginIssues;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_and)
    TextView tvAnd;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;

    private ConfigVo configVo;
    /**
     * Callback for the UMeng authorization. onStart and onCancel are empty, so a cancelled
     * authorization leaves the screen unchanged with no message.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtils.showToast("授权成功");
            String openid = map.get("uid");//获取对应的Id
            String access_token = map.get("access_token");//获取对应的token
            // The uid value is sent as the openid. Both values are passed on as read, so a key
            // missing from the map passes null.
            requestWeChatLogin(openid, access_token);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Appends the throwable's message to the failure text.
            ToastUtils.showToast("授权失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once here; the link clicks in setListener use this object rather than a fresh read.
        configVo = XPreferencesUtils.getConfig();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvAnd.setText(" & ");
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setListener() {
        super.setListener();
        RxViewUtils.clicks(view -> {
            switch (view.getId()) {
                case R.id.iv_login_wechat:
                    loginWechat();
                    break;
                case R.id.tv_registration:
                    // 报名点申请
                    startWebViewActivity("报名点申请", configVo.getRegistrationPoint());
                    break;
                case R.id.tv_login_issues:
                    // 登录问题
                    startWebViewActivity("登录问题", configVo.getLoginIssues());
                    break;
                case R.id.tv_agreement:
                    // 用户协议
                    startWebViewActivity("用户协议", configVo.getUserServiceAgreement());
                    break;
                case R.id.tv_policy:
                    // 隐私政策
                    startWebViewActivity("隐私政策", configVo.getPrivacyServicePolicy());
                    break;
                default:
                    break;
            }
        }, ivLoginWechat, tvRegistration, tvLoginIssues, tvAgreement, tvPolicy);
    }

    /**
     * 微信授权
     */
    private void loginWechat() {
        UMShareAPI umShareAPI = UMShareAPI.get(MyApplication.get());
        // getPlatformInfo runs the WeChat authorization for this activity and reports back through
        // authListener.
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * 微信登录
     */
    private void requestWeChatLogin(String openid, String access_token) {
        userApi.loginWeChat(openid, access_token, result -> {
            if (userApi.isOk(result)) {
                // Login succeeds only when the reply is ok and carries both a non-empty token and
                // non-null user data. An ok reply missing either one shows "用户不存在" instead.
                if (!TextUtils.isEmpty(result.getToken()) && result.getData() != null) {
                    // The token and user info are saved before MainActivity is started.
                    XPreferencesUtils.putToken(result.getToken());
                    XPreferencesUtils.putUserInfo(result.getData());
                    startActivity(MainActivity.class);
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    ToastUtils.showToast("用户不存在");
                }
            } else {
                // A reply that is not ok shows its active info text, while request errors go to
                // the ErrorConsumer.
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer());
    }

    /**
     * Passes the title and URL under the keys extra_title and extra_url.
     */
    private void startWebViewActivity(String title, String url) {
        startActivity(
                new Intent(this, AppWebViewActivity.class)
                        .putExtra("extra_title", title)
                        .putExtra("extra_url", url)
        );
    }
}
