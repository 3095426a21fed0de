/*
 * Assembles a SavedContentManager from four dependencies, a Realm, an ApiService, a
 * PushNotificationsManager and AppPreferences, each held as a Provider and resolved only when
 * get() runs. The constructor stores the module and providers, and get() pulls one value from each
 * provider, passes them to the module, and rejects a null result. Nothing is cached here, so
 * repeated calls resolve every dependency again.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvideSavedContentManagerFactory
    implements Factory<SavedContentManager> {
  private final AppModule module;
  private final Provider<Realm> realmProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  /**
   * Argument order must match create() and the module method's parameter order, since all four
   * providers are distinct types but are stored positionally.
   */
  public AppModule_ProvideSavedContentManagerFactory(
      AppModule module,
      Provider<Realm> realmProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    assert module != null;
    this.module = module;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert pushNotificationsManagerProvider != null;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SavedContentManager get() {
    // Java evaluates the provider calls left to right, so Realm is obtained first and prefs last;
    // if, say, the API service provider throws, the push notifications and preferences providers
    // are never called. A null manager from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSavedContentManager(
            realmProvider.get(),
            apiServiceProvider.get(),
            pushNotificationsManagerProvider.get(),
            prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply wraps the constructor, forwarding the same five arguments in
   * the same order.
   */
  public static Factory<SavedContentManager> create(
      AppModule module,
      Provider<Realm> realmProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PushNotificationsManager> pushNotificationsManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new AppModule_ProvideSavedContentManagerFactory(
        module,
        realmProvider,
        apiServiceProvider,
        pushNotificationsManagerProvider,
        prefsProvider);
  }
}
