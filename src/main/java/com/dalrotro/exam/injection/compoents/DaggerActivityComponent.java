/*
 * Implements ActivityComponent by wiring every provider and members injector once in initialize,
 * then delegating each provision or inject call to them. Context, ProgressDialog and RxPermissions
 * come from ActivityModule factories wrapped in DoubleCheck, so each is created once per component
 * instance. ApiUtils, EventBus, DaoSession, UserApi and ConfigApi are fetched through small
 * adapter providers that call the AppComponent on every request. The Builder must receive both an
 * ActivityModule and an AppComponent before build(). Each activity's injector combines a fresh
 * AppManager factory with these shared providers.
 */
package com.dalrotro.exam.injection.compoents;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalrotro.exam.api.ConfigApi;
import com.dalrotro.exam.api.UserApi;
import com.dalrotro.exam.dao.DaoSession;
import com.dalrotro.exam.injection.modules.ActivityModule;
import com.dalrotro.exam.injection.modules.ActivityModule_ProvideContextFactory;
import com.dalrotro.exam.injection.modules.ActivityModule_ProvideProgressDialogFactory;
import com.dalrotro.exam.injection.modules.ActivityModule_ProvideRxPermissionsFactory;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.AppWebViewActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.ChooseMajorActivity;
import com.dalrotro.exam.ui.activity.ChooseMajorActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.ExamActivity;
import com.dalrotro.exam.ui.activity.ExamActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.ExamManagerActivity;
import com.dalrotro.exam.ui.activity.ExamManagerActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.LoginActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.ui.activity.MainActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.QrcodeActivity;
import com.dalrotro.exam.ui.activity.QrcodeActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.SettingActivity;
import com.dalrotro.exam.ui.activity.SettingActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.UploadVideoActivity;
import com.dalrotro.exam.ui.activity.UploadVideoActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.VideoManagerActivity;
import com.dalrotro.exam.ui.activity.VideoManagerActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.VodPlayActivity;
import com.dalrotro.exam.ui.activity.VodPlayActivity_MembersInjector;
import com.dalrotro.exam.ui.activity.WelcomeActivity;
import com.dalrotro.exam.ui.activity.WelcomeActivity_MembersInjector;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.AppManager_Factory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * The provide* fields are DoubleCheck-wrapped and return one instance for the life of this
   * component; the other Provider fields ask AppComponent again on every get().
   */
  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideProgressDialogProvider;

  /**
   * Only apiUtils() reads this provider; none of the activity injectors takes ApiUtils.
   */
  private Provider<ApiUtils> apiUtilsProvider;

  private Provider<RxPermissions> provideRxPermissionsProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<DaoSession> daoSessionProvider;

  /**
   * There is one members injector per activity type, each assigned in initialize. All of them are
   * set before the constructor returns, so any inject overload can be called right after build().
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Assigned in initialize just before examActivityMembersInjector, the first injector that needs
   * it; LoginActivity's injector also uses it.
   */
  private Provider<UserApi> userApiProvider;

  private MembersInjector<ExamActivity> examActivityMembersInjector;

  private MembersInjector<VodPlayActivity> vodPlayActivityMembersInjector;

  /**
   * Only WelcomeActivity's injector takes this provider.
   */
  private Provider<ConfigApi> configApiProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private MembersInjector<ChooseMajorActivity> chooseMajorActivityMembersInjector;

  private MembersInjector<ExamManagerActivity> examManagerActivityMembersInjector;

  private MembersInjector<VideoManagerActivity> videoManagerActivityMembersInjector;

  private MembersInjector<AppWebViewActivity> appWebViewActivityMembersInjector;

  private MembersInjector<UploadVideoActivity> uploadVideoActivityMembersInjector;

  private MembersInjector<QrcodeActivity> qrcodeActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module or parent component. The assert runs only when assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call activityModule(...) and appComponent(...) on the returned builder, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because a provider field must be assigned before any injector that reads it. For
   * example, userApiProvider is set before examActivityMembersInjector and configApiProvider
   * before welcomeActivityMembersInjector. Reading a field too early would pass null into the
   * injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first result, so context() returns the same Context on every call for
    // this component.
    this.provideContextProvider =
        DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));

    // One ProgressDialog per component; the same cached provider is handed to all twelve activity
    // injectors below.
    this.provideProgressDialogProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideProgressDialogFactory.create(builder.activityModule));

    // Not cached here: each get() calls appComponent.apiUtils(), which in DaggerAppComponent
    // constructs a new ApiUtils every time.
    this.apiUtilsProvider = new com_dalrotro_exam_injection_compoents_AppComponent_apiUtils(builder.appComponent);

    this.provideRxPermissionsProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideRxPermissionsFactory.create(builder.activityModule));

    // Any caching is left to AppComponent; in DaggerAppComponent the EventBus is
    // DoubleCheck-wrapped, so repeated get() calls yield one bus.
    this.eventBusProvider = new com_dalrotro_exam_injection_compoents_AppComponent_eventBus(builder.appComponent);

    this.daoSessionProvider = new com_dalrotro_exam_injection_compoents_AppComponent_daoSession(builder.appComponent);

    // AppManager_Factory.create() is called anew for each injector rather than shared.
    // MainActivity is the only type that also receives RxPermissions.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            provideRxPermissionsProvider);

    this.userApiProvider = new com_dalrotro_exam_injection_compoents_AppComponent_userApi(builder.appComponent);

    // ExamActivity takes the most inputs, five: DaoSession and UserApi on top of the common
    // AppManager, ProgressDialog and EventBus trio.
    this.examActivityMembersInjector =
        ExamActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            daoSessionProvider,
            userApiProvider);

    // Receives only the common trio; ChooseMajor, ExamManager, VideoManager, AppWebView and Qrcode
    // activities are wired the same way.
    this.vodPlayActivityMembersInjector =
        VodPlayActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);

    this.configApiProvider = new com_dalrotro_exam_injection_compoents_AppComponent_configApi(builder.appComponent);

    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            configApiProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            userApiProvider);

    // SettingActivity and UploadVideoActivity add DaoSession to the common trio.
    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            daoSessionProvider);

    this.chooseMajorActivityMembersInjector =
        ChooseMajorActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);

    this.examManagerActivityMembersInjector =
        ExamManagerActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);

    this.videoManagerActivityMembersInjector =
        VideoManagerActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);

    this.appWebViewActivityMembersInjector =
        AppWebViewActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);

    this.uploadVideoActivityMembersInjector =
        UploadVideoActivity_MembersInjector.create(
            AppManager_Factory.create(),
            provideProgressDialogProvider,
            eventBusProvider,
            daoSessionProvider);

    this.qrcodeActivityMembersInjector =
        QrcodeActivity_MembersInjector.create(
            AppManager_Factory.create(), provideProgressDialogProvider, eventBusProvider);
  }

  /**
   * Provision methods call get() on the matching provider, so caching follows the provider.
   * DoubleCheck-backed ones return the same object per component, while the others look up
   * AppComponent each time.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public ProgressDialog progressDialog() {
    return provideProgressDialogProvider.get();
  }

  @Override
  public ApiUtils apiUtils() {
    return apiUtilsProvider.get();
  }

  @Override
  public RxPermissions rxPermissions() {
    return provideRxPermissionsProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public DaoSession daoSession() {
    return daoSessionProvider.get();
  }

  /**
   * Delegates to the injector prepared in initialize; values are pulled from the providers at call
   * time, not at build time.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamActivity activity) {
    // Calling this twice re-reads the providers. UserApi is unscoped in DaggerAppComponent, so a
    // second call assigns a new UserApi, while the DoubleCheck-backed ProgressDialog stays the
    // same.
    examActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VodPlayActivity activity) {
    vodPlayActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChooseMajorActivity activity) {
    chooseMajorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExamManagerActivity activity) {
    examManagerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoManagerActivity activity) {
    videoManagerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AppWebViewActivity activity) {
    appWebViewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UploadVideoActivity activity) {
    uploadVideoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QrcodeActivity activity) {
    qrcodeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs. Both setters reject null at once through Preconditions.checkNotNull,
   * and build() rejects a missing one, so initialize never reads a null module or parent.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Unlike ApiModule in DaggerAppComponent, ActivityModule has no default. Calling build()
      // without activityModule(...) throws IllegalStateException naming the module's canonical
      // class.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The builder is passed only so initialize can read its two fields; the component does not
      // keep it.
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.userApi() to a Provider. Every get() calls through, and a null result
   * fails with the given message rather than leaving a null field in an activity.
   */
  private static class com_dalrotro_exam_injection_compoents_AppComponent_userApi implements Provider<UserApi> {
    private final AppComponent appComponent;

    com_dalrotro_exam_injection_compoents_AppComponent_userApi(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserApi get() {
      return Preconditions.checkNotNull(
          appComponent.userApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for daoSession(); since nothing is cached here, the AppComponent's DoubleCheck
   * decides that the same session comes back.
   */
  private static class com_dalrotro_exam_injection_compoents_AppComponent_daoSession implements Provider<DaoSession> {
    private final AppComponent appComponent;

    com_dalrotro_exam_injection_compoents_AppComponent_daoSession(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DaoSession get() {
      return Preconditions.checkNotNull(
          appComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for eventBus(); every get() is a call into AppComponent.
   */
  private static class com_dalrotro_exam_injection_compoents_AppComponent_eventBus implements Provider<EventBus> {
    private final AppComponent appComponent;

    com_dalrotro_exam_injection_compoents_AppComponent_eventBus(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(
          appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Because AppComponent.apiUtils() constructs a new object per call, each get() here yields a
   * distinct ApiUtils.
   */
  private static class com_dalrotro_exam_injection_compoents_AppComponent_apiUtils implements Provider<ApiUtils> {
    private final AppComponent appComponent;

    com_dalrotro_exam_injection_compoents_AppComponent_apiUtils(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiUtils get() {
      return Preconditions.checkNotNull(
          appComponent.apiUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for configApi(); ConfigApi is unscoped in the parent, so each get() returns a new
   * instance.
   */
  private static class com_dalrotro_exam_injection_compoents_AppComponent_configApi
      implements Provider<ConfigApi> {
    private final AppComponent appComponent;

    com_dalrotro_exam_injection_compoents_AppComponent_configApi(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigApi get() {
      return Preconditions.checkNotNull(
          appComponent.configApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
