/*
 * Hosts the app's three main pages (home, contact and personal) as fragments in one container,
 * switched by a bottom tab bar. On a first start it creates all three and loads them with the home
 * page shown; after a restore it looks up the existing ones by class. Once the view is set up, it
 * requests camera, audio and storage permissions and compares the app version with the server's.
 * On a token error event it has every activity finished and opens the login screen.
 */
package com.dalrotro.exam.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalrotro.exam.R;
import com.dalrotro.exam.base.BaseActivity;
import com.dalrotro.exam.event.TokenErrorEvent;
import com.dalrotro.exam.model.MainTabEntity;
import com.dalrotro.exam.ui.dialog.CommonNoTitleDialog;
import com.dalrotro.exam.ui.fragment.ContactFragment;
import com.dalrotro.exam.ui.fragment.IndexFragment;
import com.dalrotro.exam.ui.fragment.PersonalFragment;
import com.dalrotro.exam.utils.UploadVideoManager;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Indices into mFragments. They follow the tab order, so tab position p selects mFragments[p].
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @Inject
    RxPermissions rxPermissions;

    //声明Fragment数组
    private SupportFragment[] mFragments = new SupportFragment[3];

    //tab标题
    private List<String> mTitles = Arrays.asList("首页", "客服", "我的");
    /**
     * Built by initTab from three parallel lists, where entry i gives tab i's title, selected icon
     * and unselected icon.
     */
    private ArrayList<CustomTabEntity> mTabList = new ArrayList<>();
    //tab图片集合,选中，未选中
    private List<Integer> mIconUnSelectIds = Arrays.asList(R.mipmap.icon_tab_home_normal, R.mipmap.ic_tab_contact_normal, R.mipmap.icon_tab_me_normal);
    private List<Integer> mIconSelectIds = Arrays.asList(R.mipmap.icon_tab_home_select, R.mipmap.ic_tab_contact_selected, R.mipmap.icon_tab_me_selected);

    private CommonNoTitleDialog updateDialog;

    @Override
    protected boolean translucentStatusBar() {
        // Returns true from API 23 (Android 6.0) upward and false below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Initializes the shared upload manager with the signature from the stored config.
        UploadVideoManager.getInstance().init(XPreferencesUtils.getConfig().getSignature());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A null state means a first start. On a restore the fragment manager has already
        // re-created the fragments, so creating new ones here would add duplicates.
        if (savedInstanceState == null) {
            //初始化Fragment
            mFragments[FIRST] = IndexFragment.newInstance();
            mFragments[SECOND] = ContactFragment.newInstance();
            mFragments[THIRD] = PersonalFragment.newInstance();

            //添加多个Fragment
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            // 恢复时查找已有的Fragment引用
            mFragments[FIRST] = findFragment(IndexFragment.class);
            mFragments[SECOND] = findFragment(ContactFragment.class);
            mFragments[THIRD] = findFragment(PersonalFragment.class);
        }
        //初始化TAB
        initTab();
        // All four permissions are requested together with one combined result. Every branch is
        // empty, so a refusal changes nothing here.
        rxPermissions
                .requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                    }
                });
        //检查版本号
        checkVersion();
    }

    /**
     * 检查版本号
     */
    private void checkVersion() {
        int appVersionCode = AppUtils.getAppVersionCode();
        // The server version is a string in the config, so a value that is not a plain integer
        // makes parseInt throw NumberFormatException.
        int serverVersion = Integer.parseInt(XPreferencesUtils.getConfig().getVersionAndroid());
        // Only a strictly older app shows the dialog: app version 12 against server 13 shows it,
        // while 13 against 13 does not.
        if (appVersionCode < serverVersion) {
            //提示更新
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        // One dialog is kept and reused. If it is still added from an earlier call, it is
        // dismissed first so it is not shown twice under the same tag.
        if (updateDialog == null) {
            updateDialog = new CommonNoTitleDialog();
        } else {
            if (updateDialog.isAdded()) {
                updateDialog.dismiss();
            }
        }
        updateDialog.setData("检测到新版本，请前往公众号下载最新版本", "知道了", "取消");
        updateDialog.showCancel(false);
        updateDialog.show(getSupportFragmentManager(), "updateApp");
    }

    private void initTab() {
        //填充TAB数据
        for (int it = 0; it < mTitles.size(); it++) {
            mTabList.add(new MainTabEntity(mTitles.get(it), mIconSelectIds.get(it), mIconUnSelectIds.get(it)));
        }
        tabLayout.setTabData(mTabList);
        //TAB切换监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position is used directly as an index, so mTitles and both icon lists must keep
                // the same order as mFragments.
                showHideFragment(mFragments[position]);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab shows the same fragment again.
                showHideFragment(mFragments[position]);
            }
        });
    }

    /**
     * Runs on the main thread because it finishes activities and starts a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokerError(TokenErrorEvent event) {
        if (event != null) {
            // appManager is asked to finish all activities, and then LoginActivity is started.
            appManager.finishAllActivity();
            startActivity(LoginActivity.class);
        }
    }
}
