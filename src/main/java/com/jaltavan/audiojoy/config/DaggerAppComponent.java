/*
 * Dagger implementation of AppComponent that wires AppModule's bindings into the app's injection
 * targets. The Builder requires an AppModule. Construction then creates one memoizing provider per
 * binding and one members injector per target type, each given the providers that target needs.
 * The inject methods only forward to those injectors, so the first request for a binding, from any
 * target, creates the shared instance that later requests reuse.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;
import com.jaltavan.audiojoy.config.logger.Logger;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.DeviceBootReceiver;
import com.jaltavan.audiojoy.push_notifications.DeviceBootReceiver_MembersInjector;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver_MembersInjector;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService_MembersInjector;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.BaseActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.BaseFragment_MembersInjector;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.SplashActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<SavedContentManager> provideSavedContentManagerProvider;

  private Provider<PushNotificationsManager> providePushNotificationsManagerProvider;

  private Provider<AppPreferences> providePrefsProvider;

  private Provider<Realm> provideRealmProvider;

  private Provider<AudiojoyApi> provideApiProvider;

  private Provider<ApiService> provideServiceProvider;

  private Provider<PlaylistManager> providePlaylistManagerProvider;

  private Provider<Logger> provideLoggerProvider;

  private MembersInjector<DeviceBootReceiver> deviceBootReceiverMembersInjector;

  private MembersInjector<PushNotificationsReceiver> pushNotificationsReceiverMembersInjector;

  private MembersInjector<MediaPlayerService> mediaPlayerServiceMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MediaPlayerActivity> mediaPlayerActivityMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that an
   * AppModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created after the providers it receives, so none is passed in
   * while still null. For example, ApiService needs the API and preferences providers, and
   * SavedContentManager needs Realm, ApiService, push notifications and preferences.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the first result under a lock, which gives each @Singleton binding one
    // instance per component. No module method runs here; each runs only on the first get.
    this.provideRealmProvider =
        DoubleCheck.provider(AppModule_ProvideRealmFactory.create(builder.appModule));

    this.provideApiProvider =
        DoubleCheck.provider(AppModule_ProvideApiFactory.create(builder.appModule));

    this.providePrefsProvider =
        DoubleCheck.provider(AppModule_ProvidePrefsFactory.create(builder.appModule));

    this.provideServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideServiceFactory.create(
                builder.appModule, provideApiProvider, providePrefsProvider));

    this.providePushNotificationsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushNotificationsManagerFactory.create(builder.appModule));

    // The first request for this binding also creates Realm, ApiService (and through it the API
    // client and preferences) and the push manager.
    this.provideSavedContentManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideSavedContentManagerFactory.create(
                builder.appModule,
                provideRealmProvider,
                provideServiceProvider,
                providePushNotificationsManagerProvider,
                providePrefsProvider));

    this.providePlaylistManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePlaylistManagerFactory.create(
                builder.appModule, providePrefsProvider));

    this.provideLoggerProvider =
        DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(builder.appModule));

    // Members injectors hold providers, not instances, so nothing is created until a target is
    // injected. Each inject call then fills that target's fields from the shared singletons.
    this.deviceBootReceiverMembersInjector =
        DeviceBootReceiver_MembersInjector.create(
            provideSavedContentManagerProvider,
            providePushNotificationsManagerProvider,
            providePrefsProvider);

    this.pushNotificationsReceiverMembersInjector =
        PushNotificationsReceiver_MembersInjector.create(
            provideSavedContentManagerProvider, providePrefsProvider);

    this.mediaPlayerServiceMembersInjector =
        MediaPlayerService_MembersInjector.create(
            providePlaylistManagerProvider,
            providePrefsProvider,
            provideSavedContentManagerProvider);

    // BaseActivity and BaseFragment receive the same three bindings: SavedContentManager,
    // PlaylistManager and AppPreferences.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideSavedContentManagerProvider,
            providePlaylistManagerProvider,
            providePrefsProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            provideSavedContentManagerProvider,
            providePlaylistManagerProvider,
            providePrefsProvider);

    // SplashActivity is the only target given the Logger.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            provideLoggerProvider, providePrefsProvider, provideSavedContentManagerProvider);

    // MainActivity is the only target here that also receives ApiService.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideSavedContentManagerProvider,
            providePlaylistManagerProvider,
            providePrefsProvider,
            provideServiceProvider);

    this.mediaPlayerActivityMembersInjector =
        MediaPlayerActivity_MembersInjector.create(
            provideSavedContentManagerProvider,
            providePlaylistManagerProvider,
            providePrefsProvider);

    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            providePrefsProvider,
            providePushNotificationsManagerProvider,
            provideSavedContentManagerProvider);
  }

  /**
   * Each inject method fills the injectable fields of an object the caller has already created; it
   * does not construct the object.
   */
  @Override
  public void inject(DeviceBootReceiver r) {
    deviceBootReceiverMembersInjector.injectMembers(r);
  }

  @Override
  public void inject(PushNotificationsReceiver r) {
    pushNotificationsReceiverMembersInjector.injectMembers(r);
  }

  @Override
  public void inject(MediaPlayerService s) {
    mediaPlayerServiceMembersInjector.injectMembers(s);
  }

  @Override
  public void inject(BaseActivity a) {
    baseActivityMembersInjector.injectMembers(a);
  }

  @Override
  public void inject(BaseFragment f) {
    baseFragmentMembersInjector.injectMembers(f);
  }

  @Override
  public void inject(SplashActivity a) {
    splashActivityMembersInjector.injectMembers(a);
  }

  @Override
  public void inject(MainActivity a) {
    mainActivityMembersInjector.injectMembers(a);
  }

  @Override
  public void inject(MediaPlayerActivity a) {
    mediaPlayerActivityMembersInjector.injectMembers(a);
  }

  @Override
  public void inject(SettingsFragment f) {
    settingsFragmentMembersInjector.injectMembers(f);
  }

  /**
   * Collects the module before building; a component cannot be built without one.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails fast, naming the module class, instead of building a graph whose providers have no
     * module.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here with a NullPointerException, so build's check fires only
      // when this setter was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
