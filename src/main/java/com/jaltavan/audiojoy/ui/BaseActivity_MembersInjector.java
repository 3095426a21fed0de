/*
 * Sets the three injected fields of a BaseActivity (saved content manager, playlist manager,
 * preferences) from providers it holds. An injector is built once through create or the
 * constructor, and injectMembers is then called for each activity instance. Each field gets its
 * own get() call in a fixed order. The static inject methods set a single field from a provider
 * passed by the caller, with no injector object needed.
 */
package com.jaltavan.audiojoy.ui;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<PlaylistManager> playlistManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public BaseActivity_MembersInjector(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {  
    // Java checks these asserts only when assertions are enabled. Otherwise a null provider is
    // stored as is and fails with a NullPointerException at its first get().
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new BaseActivity_MembersInjector(
        savedContentManagerProvider, playlistManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails here with an explicit message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called anew on every injection, so whether two activities share an instance depends
    // only on how each provider is bound.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.playlistManager = playlistManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check for a null instance, so a null target fails
   * with a plain NullPointerException at the assignment.
   */
  public static void injectSavedContentManager(
      BaseActivity instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  public static void injectPlaylistManager(
      BaseActivity instance, Provider<PlaylistManager> playlistManagerProvider) {
    instance.playlistManager = playlistManagerProvider.get();
  }

  public static void injectPrefs(BaseActivity instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
