/*
 * Builds a PlaylistManager from the module, first obtaining AppPreferences through its provider on
 * each request, so the preferences dependency is resolved lazily rather than at construction.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlaylistManagerFactory implements Factory<PlaylistManager> {
  private final AppModule module;
  private final Provider<AppPreferences> prefsProvider;

  public AppModule_ProvidePlaylistManagerFactory(AppModule module,
      Provider<AppPreferences> prefsProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PlaylistManager get() {
    // The preferences provider is queried on every call, then its result is passed to the module;
    // a null manager throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlaylistManager(prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaylistManager> create(AppModule module,
      Provider<AppPreferences> prefsProvider) {
    return new AppModule_ProvidePlaylistManagerFactory(module, prefsProvider);
  }
}
