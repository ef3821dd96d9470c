/*
 * Settings screen that shows the app version and cache size and handles clearing the cache,
 * checking for a newer version, opening the agreement and privacy pages, a Wi-Fi upload preference
 * and logging out. initData loads the saved ConfigVo and fills the version and cache labels.
 * setListener routes clicks on five views through one handler, and the checkbox writes its state
 * straight back to preferences. The click handler reads configVo for the page URLs and the latest
 * version, so initData must have set it before any click arrives. Clearing the cache also deletes
 * every stored VideoModel row and then recounts the displayed size.
 */
package com.dalrotro.exam.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.dalrotro.exam.R;
import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.model.VideoModel;
import com.dalrotro.exam.ui.dialog.CommonNoTitleDialog;
import com.dalrotro.exam.utils.CacheManager;
import com.dalrotro.exam.utils.RxViewUtils;
import com.dalrotro.exam.utils.ToastUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.checkbox_wifi)
    CheckBox checkBoxWifi;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * Created on first use and reused afterwards; its click listener is set again each time it is
     * shown.
     */
    private CommonNoTitleDialog clearCacheDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    private CommonNoTitleDialog updateDialog;
    private ConfigVo configVo;
    /**
     * Used to delete all stored VideoModel records when the cache is cleared.
     */
    @Inject
    DaoSession daoSession;

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();

        configVo = XPreferencesUtils.getConfig();

        tvVersion.setText(AppUtils.getAppVersionName());
        countCache();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("系统设置");

        // The checkbox starts from the stored preference, and the listener added in setListener
        // saves each later change.
        checkBoxWifi.setChecked(XPreferencesUtils.getWifiUpload());
    }

    @Override
    protected void setListener() {
        super.setListener();

        RxViewUtils.clicks(v -> {
            switch (v.getId()) {
                case R.id.rl_clear_cache:
                    showClearCacheDialog();
                    break;

                case R.id.rl_version:
                    checkVersion();
                    break;

                case R.id.tv_user_agreement:
                    startWebViewActivity("用户协议", configVo.getUserServiceAgreement());
                    break;

                case R.id.tv_privacy_policy:
                    startWebViewActivity("隐私政策", configVo.getPrivacyServicePolicy());
                    break;

                // Logging out removes the token and user info, finishes the activities tracked by
                // appManager, and then opens LoginActivity.
                case R.id.tv_exit:
                    XPreferencesUtils.removeToken();
                    XPreferencesUtils.removeUserInfo();
                    appManager.finishAllActivity();
                    startActivity(LoginActivity.class);
                    break;
            }
        }, rlClearCache, rlVersion, tvUserAgreement, tvPrivacyPolicy, tvExit);

        checkBoxWifi.setOnCheckedChangeListener((buttonView, isChecked) -> XPreferencesUtils.putWifiUpload(isChecked));
    }

    /**
     * Passes the title and url to AppWebViewActivity as the extra_title and extra_url extras.
     */
    private void startWebViewActivity(String title, String url) {
        startActivity(new Intent(this, AppWebViewActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_url", url));
    }

    private void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new CommonNoTitleDialog();
            clearCacheDialog.setContent("清除缓存会删除录制好的视频，若没完成上传视频，请谨慎操作！");
        }

        // The listener is set on every call, not only when the dialog is created, so confirm
        // always acts on this activity instance.
        clearCacheDialog.setOnDialogClickListener(new CommonNoTitleDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Files are deleted first, then the VideoModel table is emptied, and the label is
                // recounted last so it shows the cleared size.
                CacheManager.clearAllCache(SettingActivity.this);
                daoSession.deleteAll(VideoModel.class);
                ToastUtils.showToast("已清空缓存");
                countCache();
            }

            @Override
            public void onCancel() {
            }
        });

        clearCacheDialog.show(getSupportFragmentManager(), "clear_cache");
    }

    /**
     * 计算缓存大小
     */
    private void countCache() {
        // Any error while measuring the cache is printed, and the label keeps its previous text.
        try {
            tvCacheSize.setText(CacheManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        int currentVersion = AppUtils.getAppVersionCode();
        // The config's Android version string is parsed as an integer version code and compared
        // numerically. For example, installed 12 with config "13" shows the update dialog, while
        // 13 or higher shows the up-to-date toast.
        int newVersion = Integer.parseInt(configVo.getVersionAndroid());

        if (currentVersion >= newVersion) {
            ToastUtils.showToast("已经是最新版本");
        } else {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        // The dialog is reused; if it is still attached it is dismissed first, so showing it again
        // under the same tag does not add the same fragment twice.
        if (updateDialog == null) {
            updateDialog = new CommonNoTitleDialog();
        } else if (updateDialog.isAdded()) {
            updateDialog.dismiss();
        }

        updateDialog.setData("检测到新版本，请前往公众号下载最新版本", "知道了", "取消");
        updateDialog.showCancel(false);
        updateDialog.show(getSupportFragmentManager(), "updateApp");
    }


    /**
     * Collects the package names of every installed package reported by PackageManager and tells
     * whether packageName is among them; a null list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pf = pinfo.get(i).packageName;
                pName.add(pf);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 跳转到应用市场的应用详情页
     */
    public static void launchAppDetail(Context mContext, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK is added because the Context passed in need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
