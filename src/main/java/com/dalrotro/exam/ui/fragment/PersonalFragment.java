/*
 * Shows the user's profile page and routes taps on its rows to other screens. initData reads the
 * cached ConfigVo and requests user info from UserApi. A successful response is saved to
 * preferences and fills the avatar, name and role labels, and sets the QR poster; a failed one
 * shows the server's message as a toast. initView attaches one click handler to four rows: QR
 * opens QrcodeActivity with the poster, about opens a web page from the config, setting opens
 * SettingActivity. The QR extra stays null until the user-info request has succeeded.
 */
package com.dalrotro.exam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrotro.exam.R;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.base.BaseFragment;
import com.dalrotro.exam.http.ErrorConsumer;
import com.dalrotro.exam.http.ResponseResult;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.QrcodeActivity;
import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.utils.GlideUtil;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.SDViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import javax.inject.Inject;

public class PersonalFragment extends BaseFragment {

    @Inject
    UserApi userApi;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQRCode;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    /**
     * Poster value from the last successful user-info response; passed unchanged as the "qrcode"
     * extra.
     */
    private String qrcode;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_personal;
    }

    @Override
    protected void inject() {
        // Fills userApi and the base-class dialog from the fragment component; userApi must be set
        // before requestUserInfo runs.
        getFragmentComponent().inject(this);
    }

    /**
     * Read in initData; the about row uses its aboutUs URL, so this must be set before that row is
     * tapped.
     */
    private ConfigVo configVo;

    @Override
    protected void initData() {
        super.initData();
        configVo = XPreferencesUtils.getConfig();
        requestUserInfo();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // A single listener serves all four rows and dispatches on the view id; tapping the
        // user-info row does nothing.
        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.ll_user_info:
                    break;
                case R.id.ll_qrcode:
                    // 二维码
                    startActivity(new Intent(mActivity, QrcodeActivity.class).putExtra("qrcode",qrcode));
                    break;
                case R.id.ll_about:
                    // 关于我们
                    startWebViewActivity("关于我们", configVo.getAboutUs());
                    break;
                case R.id.ll_setting:
                    startActivity(new Intent(mActivity, SettingActivity.class));
                    // 设置
                    break;
            }
        }, llUserInfo, llQRCode, llAbout, llSetting);
    }


    /**
     * Opens AppWebViewActivity with the title under "extra_title" and the URL under "extra_url".
     */
    private void startWebViewActivity(String hint, String url) {
        startActivity(new Intent(mActivity, AppWebViewActivity.class)
                .putExtra("extra_title", hint)
                .putExtra("extra_url", url));
    }

    private void requestUserInfo() {
        // The first lambda handles server responses, where isOk decides success; ErrorConsumer
        // handles failed calls.
        userApi.getUserInfo(result -> {
            if (userApi.isOk(result)) {
                initUserInfo(result.getData());
            } else {
                ToastUtils.showToast(result.getActiveInfo());
            }
        }, new ErrorConsumer());
    }

    private void initUserInfo(UserInfoVo data) {
        // The user info is saved to preferences before the views are filled.
        XPreferencesUtils.putUserInfo(data);
        GlideUtil.loadCircleImage(mActivity,ivHead,data.getAvatar());
        tvName.setText(data.getName());
        int type = data.getType();
        qrcode=data.getPoster();
        // Type 1 shows exam-site labels and shows the QR row only when a poster is present; every
        // other type shows candidate labels and always hides the QR row.
        if (type == 1) {
            // 考点
            tvOrg.setText("考点");
            tvInfo.setText("考点资料");
            SDViewUtils.setVisibleOrGone(llQRCode,!TextUtils.isEmpty(qrcode));
        } else {
            // 考生
            tvOrg.setText("考生");
            SDViewUtils.setGone(llQRCode);
            tvInfo.setText("考生资料");
        }
    }
}
