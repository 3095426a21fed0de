/*
 * Fills a MediaPlayerService's playlist manager, preferences and saved-content manager fields from
 * three providers. create and the constructor only store the providers. Each injectMembers call
 * then asks every provider for a value and assigns it directly to the instance's fields, in a
 * fixed order.
 */
package com.jaltavan.audiojoy.track_playing;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {

    private final Provider<PlaylistManager> playlistManagerProvider;

    private final Provider<AppPreferences> prefsProvider;

    private final Provider<SavedContentManager> savedContentManagerProvider;

    public MediaPlayerService_MembersInjector(Provider<PlaylistManager> playlistManagerProvider, Provider<AppPreferences> prefsProvider, Provider<SavedContentManager> savedContentManagerProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails later, in injectMembers.
        assert playlistManagerProvider != null;
        this.playlistManagerProvider = playlistManagerProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert savedContentManagerProvider != null;
        this.savedContentManagerProvider = savedContentManagerProvider;
    }

    public static MembersInjector<MediaPlayerService> create(Provider<PlaylistManager> playlistManagerProvider, Provider<AppPreferences> prefsProvider, Provider<SavedContentManager> savedContentManagerProvider) {
        return new MediaPlayerService_MembersInjector(playlistManagerProvider, prefsProvider, savedContentManagerProvider);
    }

    @Override
    public void injectMembers(MediaPlayerService instance) {
        // A null instance is rejected up front with a clear message. Without this check the
        // NullPointerException would come from the first field assignment instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called afresh on every injection, so whether services share one object depends on
        // how each provider is scoped.
        instance.playlistManager = playlistManagerProvider.get();
        instance.prefs = prefsProvider.get();
        instance.savedContentManager = savedContentManagerProvider.get();
    }

}
