package com.dalrotro.exam.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrotro.exam.MyApplication;
import com.dalrotro.exam.R;
import com.dalrotro.exam.injection.compoents.ActivityComponent;
import com.dalrotro.exam.injection.compoents.DaggerActivityComponent;
import com.dalrotro.exam.injection.modules.ActivityModule;
import com.dalrotro.exam.utils.AppManager;
import com.dalrotro.exam.utils.SDViewUtils;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseActivity extends SupportActivity {

    @Inject
    protected AppManager appManager;
    @Inject
    protected ProgressDialog mWaitPorgressDialog;
    @Inject
    protected EventBus eventBus;

    /**
     * Built once, so the activity and its fragments share one dialog and one RxPermissions.
     */
    private ActivityComponent activityComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        if (translucentStatusBar()) {
            // Content is laid out under a transparent status bar; screens pad their own title.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        inject();
        try {
            // Only screens with @Subscribe methods (MainActivity's token error) can join the bus;
            // EventBus refuses the others, which then simply stay off it.
            eventBus.register(this);
        } catch (EventBusException ignored) {
        }
        initData();
        initView(savedInstanceState);
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        AppManager.removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void inject();

    protected boolean translucentStatusBar() {
        return false;
    }

    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(MyApplication.getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return activityComponent;
    }

    /**
     * For screens that include layout_title_bar: shows the title and lets the back arrow close the
     * screen.
     */
    protected void initTitleBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * Activity.setVisible(boolean) hides ExamActivity's static import of SDViewUtils.setVisible,
     * so its setVisible(view) calls land here.
     */
    protected void setVisible(View view) {
        SDViewUtils.setVisible(view);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
