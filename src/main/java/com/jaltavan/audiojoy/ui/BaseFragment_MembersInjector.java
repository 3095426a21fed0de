/*
 * Does the same field injection for BaseFragment that the activity injector does for BaseActivity.
 * The saved content manager, playlist manager and preferences providers are kept from
 * construction. injectMembers copies one value from each provider into the fragment's fields on
 * every call. The static per-field methods let a caller set one dependency from a provider it
 * supplies, without building an injector.
 */
package com.jaltavan.audiojoy.ui;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<PlaylistManager> playlistManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public BaseFragment_MembersInjector(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {  
    // These asserts run only with assertions enabled. When they are disabled, a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new BaseFragment_MembersInjector(
        savedContentManagerProvider, playlistManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects a null fragment up front, so no provider is asked for a value and no field is partly
    // set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, and each provider is asked once per fragment. Calling
    // injectMembers twice on one fragment replaces all three values.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.playlistManager = playlistManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  /**
   * This method does no null check on the fragment or the provider, so either being null throws at
   * the assignment.
   */
  public static void injectSavedContentManager(
      BaseFragment instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  public static void injectPlaylistManager(
      BaseFragment instance, Provider<PlaylistManager> playlistManagerProvider) {
    instance.playlistManager = playlistManagerProvider.get();
  }

  public static void injectPrefs(BaseFragment instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
