/*
 * Fills MainActivity's injected fields from four providers: three go to fields declared on
 * BaseActivity and one to apiService. create and the constructor only store the providers, and
 * nothing is fetched until injectMembers runs; MainActivity calls it through the application
 * component in onCreate. injectApiService sets apiService alone for callers that need just that
 * field.
 */
package com.jaltavan.audiojoy.ui.front;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SavedContentManager> savedContentManagerProvider;

  private final Provider<PlaylistManager> playlistManagerProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainActivity_MembersInjector(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<ApiService> apiServiceProvider) {
    super();
    // These asserts run only when JVM assertions are enabled; otherwise null providers are stored
    // and fail later in injectMembers.
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainActivity_MembersInjector(
        savedContentManagerProvider,
        playlistManagerProvider,
        prefsProvider,
        apiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled first, then the field declared on MainActivity.
    BaseActivity_MembersInjector.injectSavedContentManager(instance, savedContentManagerProvider);
    BaseActivity_MembersInjector.injectPlaylistManager(instance, playlistManagerProvider);
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider);
    // The provider is asked each time injectMembers runs, so whether the same ApiService is reused
    // depends on the provider's scope.
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectApiService(
      MainActivity instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
