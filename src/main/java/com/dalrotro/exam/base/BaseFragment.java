/*
 * Base for fragments. On view creation it inflates the layout named by getLayoutId, binds views,
 * lets the subclass inject, then runs initData before initView. onAttach records the host as a
 * BaseActivity, which getFragmentComponent needs in order to chain the fragment component to the
 * activity's component. The view binding is released in onDestroyView.
 */
package com.dalrotro.exam.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrotro.exam.injection.compoents.DaggerFragmentComponent;
import com.dalrotro.exam.injection.compoents.FragmentComponent;
import com.dalrotro.exam.injection.modules.FragmentModule;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    /**
     * The host screen; its activity component is the parent of this fragment's component.
     */
    protected BaseActivity mActivity;
    @Inject
    protected ProgressDialog mWaitPorgressDialog;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not extend BaseActivity, so every
        // host screen must extend it.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before inject and the init methods, so both can use them; the Unbinder
        // is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        // Injection runs before initData and initView, so fields it fills are already available in
        // both.
        inject();
        // initView reads what initData loaded.
        initData();
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references, because the fragment can outlive its view.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    protected abstract void inject();

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    protected void initData() {
    }

    protected FragmentComponent getFragmentComponent() {
        // Builds a new component on every call. Its parent is the host's activity component, which
        // BaseActivity builds once, so objects from that parent are shared with the activity. It
        // reads mActivity, so it works only after onAttach.
        return DaggerFragmentComponent.builder()
                .activityComponent(mActivity.getActivityComponent())
                .fragmentModule(new FragmentModule())
                .build();
    }
}
