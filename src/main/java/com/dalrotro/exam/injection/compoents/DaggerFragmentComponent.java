/*
 * Implements FragmentComponent by filling the injected fields of seven fragment types with objects
 * drawn from a parent ActivityComponent. A Builder must be given that ActivityComponent before
 * build(). The private constructor then runs initialize once. initialize wraps five
 * ActivityComponent accessors in small Provider adapters, layers RequestResultUtils, ConfigApi and
 * UserApi factories on them, and hands these providers to one MembersInjector per fragment type.
 * Each inject call only delegates to its injector, so the parent component is asked for its
 * objects when a fragment is injected, not when this component is built.
 */
package com.dalrotro.exam.injection.compoents;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.ConfigApi_Factory;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.api.UserApi_Factory;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.modules.FragmentModule;
import com.dalrotro.exam.ui.fragment.AllVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.AllVideoManagerFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.ContactFragment;
import com.dalrotro.exam.ui.fragment.ContactFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.ExamManagerFragment;
import com.dalrotro.exam.ui.fragment.ExamManagerFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.IndexFragment;
import com.dalrotro.exam.ui.fragment.IndexFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.PersonalFragment;
import com.dalrotro.exam.ui.fragment.PersonalFragment_MembersInjector;
import com.dalrotro.exam.ui.fragment.VideoManagerFragment;
import com.dalrotro.exam.ui.fragment.VideoManagerFragment_MembersInjector;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.RequestResultUtils_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The unchecked suppression covers the raw MembersInjector casts passed to the ConfigApi and
 * UserApi factories in initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * One injector per fragment type; each is created once in initialize and reused for every inject
   * call on this component instance.
   */
  private MembersInjector<IndexFragment> indexFragmentMembersInjector;
  private MembersInjector<PersonalFragment> personalFragmentMembersInjector;
  private MembersInjector<ExamManagerFragment> examManagerFragmentMembersInjector;
  private MembersInjector<VideoManagerFragment> videoManagerFragmentMembersInjector;
  private MembersInjector<ContactFragment> contactFragmentMembersInjector;
  private MembersInjector<LocalVideoManagerFragment> localVideoManagerFragmentMembersInjector;
  private MembersInjector<AllVideoManagerFragment> allVideoManagerFragmentMembersInjector;
  /**
   * Shared inputs for the injectors. The ProgressDialog, EventBus, DaoSession, ApiUtils and
   * Context providers forward to the parent component on each get. The ConfigApi, UserApi and
   * RequestResultUtils providers are factories built on top of those adapters.
   */
  private Provider<ProgressDialog> progressDialogProvider;
  private Provider<ConfigApi> configApiProvider;
  private Provider<UserApi> userApiProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<DaoSession> daoSessionProvider;
  private Provider<ApiUtils> apiUtilsProvider;
  private Provider<RequestResultUtils> requestResultUtilsProvider;
  private Provider<Context> contextProvider;

  /**
   * Only Builder.build calls this, and only after it has checked that activityComponent is set, so
   * the assert repeats that rule.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory and injector receives the provider fields as
   * they are at that moment. For example, contextProvider must be set before
   * RequestResultUtils_Factory.create, and eventBusProvider and daoSessionProvider before the
   * ExamManagerFragment injector. Moving a consumer above its inputs would hand it null providers.
   */
  private void initialize(final Builder builder) {
    this.progressDialogProvider =
        new ActivityComponentProgressDialogProvider(builder.activityComponent);
    this.apiUtilsProvider = new ActivityComponentApiUtilsProvider(builder.activityComponent);
    this.contextProvider = new ActivityComponentContextProvider(builder.activityComponent);
    // RequestResultUtils depends only on the activity's Context, and both API factories below
    // share this provider.
    this.requestResultUtilsProvider = RequestResultUtils_Factory.create(contextProvider);
    // The no-op members injector means ConfigApi receives only its constructor inputs, ApiUtils
    // and RequestResultUtils, and no field injection. UserApi below is wired the same way.
    this.configApiProvider =
        ConfigApi_Factory.create(
            (MembersInjector) MembersInjectors.noOp(),
            apiUtilsProvider,
            requestResultUtilsProvider);
    this.userApiProvider =
        UserApi_Factory.create(
            (MembersInjector) MembersInjectors.noOp(),
            apiUtilsProvider,
            requestResultUtilsProvider);
    // IndexFragment is the only fragment here that needs ConfigApi as well as UserApi.
    this.indexFragmentMembersInjector =
        IndexFragment_MembersInjector.create(progressDialogProvider, configApiProvider, userApiProvider);
    this.personalFragmentMembersInjector =
        PersonalFragment_MembersInjector.create(progressDialogProvider, userApiProvider);
    this.eventBusProvider = new ActivityComponentEventBusProvider(builder.activityComponent);
    this.daoSessionProvider = new ActivityComponentDaoSessionProvider(builder.activityComponent);
    // ExamManagerFragment needs the widest set of inputs: the dialog, UserApi, the EventBus and
    // the database session.
    this.examManagerFragmentMembersInjector =
        ExamManagerFragment_MembersInjector.create(
            progressDialogProvider, userApiProvider, eventBusProvider, daoSessionProvider);
    this.videoManagerFragmentMembersInjector =
        VideoManagerFragment_MembersInjector.create(progressDialogProvider, userApiProvider);
    // ContactFragment needs only the progress dialog.
    this.contactFragmentMembersInjector =
        ContactFragment_MembersInjector.create(progressDialogProvider);
    // The local and all-video fragments take the same three inputs, in the same order.
    this.localVideoManagerFragmentMembersInjector =
        LocalVideoManagerFragment_MembersInjector.create(
            progressDialogProvider, daoSessionProvider, userApiProvider);
    this.allVideoManagerFragmentMembersInjector =
        AllVideoManagerFragment_MembersInjector.create(
            progressDialogProvider, daoSessionProvider, userApiProvider);
  }

  @Override
  public void inject(IndexFragment indexFragment) {
    indexFragmentMembersInjector.injectMembers(indexFragment);
  }

  @Override
  public void inject(PersonalFragment personalFragment) {
    personalFragmentMembersInjector.injectMembers(personalFragment);
  }

  @Override
  public void inject(ExamManagerFragment examManagerFragment) {
    examManagerFragmentMembersInjector.injectMembers(examManagerFragment);
  }

  @Override
  public void inject(VideoManagerFragment videoManagerFragment) {
    videoManagerFragmentMembersInjector.injectMembers(videoManagerFragment);
  }

  @Override
  public void inject(ContactFragment contactFragment) {
    contactFragmentMembersInjector.injectMembers(contactFragment);
  }

  @Override
  public void inject(LocalVideoManagerFragment localVideoManagerFragment) {
    localVideoManagerFragmentMembersInjector.injectMembers(localVideoManagerFragment);
  }

  @Override
  public void inject(AllVideoManagerFragment allVideoManagerFragment) {
    allVideoManagerFragmentMembersInjector.injectMembers(allVideoManagerFragment);
  }

  /**
   * The only required input is the parent ActivityComponent. FragmentModule is accepted only for
   * API compatibility.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException, naming ActivityComponent, if activityComponent was never
     * set.
     */
    public FragmentComponent build() {
      if (activityComponent == null) {
        throw new IllegalStateException(
            ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * A null argument throws at once through checkNotNull rather than later in build.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Like the four adapters below, this calls the parent accessor on every get and throws
   * NullPointerException if that accessor returns null.
   */
  private static class ActivityComponentDaoSessionProvider implements Provider<DaoSession> {
    private final ActivityComponent activityComponent;

    ActivityComponentDaoSessionProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public DaoSession get() {
      return Preconditions.checkNotNull(
          activityComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityComponentEventBusProvider implements Provider<EventBus> {
    private final ActivityComponent activityComponent;

    ActivityComponentEventBusProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(
          activityComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityComponentProgressDialogProvider
      implements Provider<ProgressDialog> {
    private final ActivityComponent activityComponent;

    ActivityComponentProgressDialogProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public ProgressDialog get() {
      return Preconditions.checkNotNull(
          activityComponent.progressDialog(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityComponentContextProvider implements Provider<Context> {
    private final ActivityComponent activityComponent;

    ActivityComponentContextProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          activityComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityComponentApiUtilsProvider implements Provider<ApiUtils> {
    private final ActivityComponent activityComponent;

    ActivityComponentApiUtilsProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public ApiUtils get() {
      return Preconditions.checkNotNull(
          activityComponent.apiUtils(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
