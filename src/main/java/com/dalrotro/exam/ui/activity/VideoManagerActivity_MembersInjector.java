/*
 * Dagger members injector that fills the fields a VideoManagerActivity inherits from BaseActivity,
 * using three providers: app manager, wait progress dialog and event bus. The constructor stores
 * the providers, and the static create() factory calls that constructor. injectMembers passes each
 * provider, not a resolved value, to BaseActivity_MembersInjector's static helpers. No field
 * declared in VideoManagerActivity itself is injected here.
 */
package com.dalrotro.exam.ui.activity;

import android.app.ProgressDialog;

import com.dalrotro.exam.base.BaseActivity_MembersInjector;
import com.dalrotro.exam.utils.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VideoManagerActivity_MembersInjector implements MembersInjector<VideoManagerActivity> {

    private final Provider<AppManager> appManagerProvider;
    private final Provider<ProgressDialog> mWaitPorgressDialogProvider;
    private final Provider<EventBus> eventBusProvider;

    public VideoManagerActivity_MembersInjector(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider) {
        // These asserts run only when assertions are enabled, so a null provider is otherwise
        // stored and only fails later, at injection.
        assert appManagerProvider != null;
        this.appManagerProvider = appManagerProvider;
        assert mWaitPorgressDialogProvider != null;
        this.mWaitPorgressDialogProvider = mWaitPorgressDialogProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<VideoManagerActivity> create(Provider<AppManager> appManagerProvider, Provider<ProgressDialog> mWaitPorgressDialogProvider, Provider<EventBus> eventBusProvider) {
        return new VideoManagerActivity_MembersInjector(appManagerProvider, mWaitPorgressDialogProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(VideoManagerActivity instance) {
        // A null target fails here with a clear message instead of inside one of the base helpers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers run in a fixed order: app manager, then wait dialog, then event bus.
        BaseActivity_MembersInjector.injectAppManager(instance, appManagerProvider);
        BaseActivity_MembersInjector.injectMWaitPorgressDialog(instance, mWaitPorgressDialogProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    }
}
