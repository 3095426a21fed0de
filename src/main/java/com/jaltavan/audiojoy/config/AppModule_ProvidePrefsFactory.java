/*
 * Hands out AppPreferences by calling the module's providePrefs for each request and rejecting
 * null, giving other providers here a preferences source to depend on.
 */
package com.jaltavan.audiojoy.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePrefsFactory implements Factory<AppPreferences> {
  private final AppModule module;

  public AppModule_ProvidePrefsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    // A null from providePrefs throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(AppModule module) {
    return new AppModule_ProvidePrefsFactory(module);
  }
}
