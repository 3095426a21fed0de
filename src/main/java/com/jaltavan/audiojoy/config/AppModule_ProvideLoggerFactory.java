/*
 * Supplies a Logger by delegating each request to the module's provideLogger method and refusing a
 * null result.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.config.logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoggerFactory implements Factory<Logger> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Logger get() {
    // Every call asks the module again, and a null return throws NullPointerException with this
    // message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(AppModule module) {
    return new AppModule_ProvideLoggerFactory(module);
  }
}
