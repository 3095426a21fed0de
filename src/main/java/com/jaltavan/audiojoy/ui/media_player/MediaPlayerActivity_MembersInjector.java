/*
 * Dagger members injector for MediaPlayerActivity that holds three providers and, in
 * injectMembers, fills the activity's saved content manager, playlist manager and preferences. It
 * sets no fields directly: each value goes through a static helper of
 * BaseActivity_MembersInjector, which sets the field declared on the base activity.
 */
package com.jaltavan.audiojoy.ui.media_player;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerActivity_MembersInjector implements MembersInjector<MediaPlayerActivity> {
  private final Provider<SavedContentManager> savedContentManagerProvider;

  private final Provider<PlaylistManager> playlistManagerProvider;

  private final Provider<AppPreferences> prefsProvider;

  public MediaPlayerActivity_MembersInjector(Provider<SavedContentManager> savedContentManagerProvider, Provider<PlaylistManager> playlistManagerProvider, Provider<AppPreferences> prefsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MediaPlayerActivity> create(Provider<SavedContentManager> savedContentManagerProvider, Provider<PlaylistManager> playlistManagerProvider, Provider<AppPreferences> prefsProvider) {
    return new MediaPlayerActivity_MembersInjector(savedContentManagerProvider, playlistManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(MediaPlayerActivity instance) {
    // Rejects a null activity up front rather than letting a helper fail on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectSavedContentManager(instance, savedContentManagerProvider);
    BaseActivity_MembersInjector.injectPlaylistManager(instance, playlistManagerProvider);
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider);
  }
}
