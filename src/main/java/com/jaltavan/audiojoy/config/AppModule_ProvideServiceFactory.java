/*
 * Creates an ApiService from an AudiojoyApi and AppPreferences, both fetched through providers at
 * request time and handed to the module's provideService. The factory itself keeps no instance, so
 * each get() resolves both dependencies and calls the module again.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideServiceFactory implements Factory<ApiService> {
  private final AppModule module;
  private final Provider<AudiojoyApi> audiojoyApiProvider;
  private final Provider<AppPreferences> prefsProvider;

  /**
   * Holds references only; no dependency is resolved until get() is called.
   */
  public AppModule_ProvideServiceFactory(
      AppModule module,
      Provider<AudiojoyApi> audiojoyApiProvider,
      Provider<AppPreferences> prefsProvider) {
    assert module != null;
    this.module = module;
    assert audiojoyApiProvider != null;
    this.audiojoyApiProvider = audiojoyApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ApiService get() {
    // The API provider is queried before the preferences provider; if either throws,
    // provideService is not reached, and a null service throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideService(audiojoyApiProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Convenience creator returning the factory behind the Factory interface, with arguments
   * forwarded unchanged.
   */
  public static Factory<ApiService> create(
      AppModule module,
      Provider<AudiojoyApi> audiojoyApiProvider,
      Provider<AppPreferences> prefsProvider) {
    return new AppModule_ProvideServiceFactory(module, audiojoyApiProvider, prefsProvider);
  }
}
