/*
 * Dagger factory that calls AppModule.provideApi on every get and turns a null result into a
 * NullPointerException. It caches nothing itself. The component wraps it in DoubleCheck so that
 * provideApi runs only once.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.AudiojoyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApiFactory implements Factory<AudiojoyApi> {
  private final AppModule module;

  public AppModule_ProvideApiFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AudiojoyApi get() {
    return Preconditions.checkNotNull(
        module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudiojoyApi> create(AppModule module) {
    return new AppModule_ProvideApiFactory(module);
  }
}
