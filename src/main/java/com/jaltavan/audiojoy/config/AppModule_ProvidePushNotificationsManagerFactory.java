/*
 * Produces a PushNotificationsManager straight from the module with no other dependencies, and the
 * SavedContentManager provider consumes it through a Provider.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePushNotificationsManagerFactory
    implements Factory<PushNotificationsManager> {
  private final AppModule module;

  public AppModule_ProvidePushNotificationsManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PushNotificationsManager get() {
    // Each call invokes the module again; a null result raises NullPointerException rather than
    // being injected.
    return Preconditions.checkNotNull(
        module.providePushNotificationsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushNotificationsManager> create(AppModule module) {
    return new AppModule_ProvidePushNotificationsManagerFactory(module);
  }
}
