/*
 * Bound Android service that plays several looping sounds at once, each in its own ExoPlayer kept
 * in a map keyed by sound id. Clients bind, receive MeditationPlayerBinder, and drive play, stop
 * and volume through it on their own thread. Player state changes are reported to an optional
 * listener: READY as played and IDLE as stopped. A CallHelper started in onCreate stops all sounds
 * on an incoming or outgoing call, and onDestroy stops and releases every player before stopping
 * the helper.
 */
package com.jaltavan.audiojoy.meditations;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.MeditationSoundModel;
import com.jaltavan.audiojoy.utils.CallHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MeditationPlayerService extends Service implements CallHelper.CallListener {

    private final String TAG = getClass().getSimpleName();
    private final IBinder binder = new MeditationPlayerBinder();
    /**
     * Holds one player per sound id from playSound until stopSound, stopAllSounds or onDestroy;
     * isSoundPlaying and getPlayingSoundsIds read only this map, so an entry means a player
     * exists, not that audio is already heard.
     */
    private final Map<Long, SimpleExoPlayer> playingSounds = new HashMap<>();


    private CallHelper callHelper;
    private MeditationPlayerServiceListener listener;
    /**
     * Static, so it is shared by the whole process; true from onCreate until onDestroy.
     */
    public static boolean isServiceRunning =false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The helper is started and given this service as listener, so call events reach
        // onInComingCallReceived and onOutGoingCallReceived.
        callHelper = new CallHelper(this);
        callHelper.start();
        callHelper.setCallListener(this);
        isServiceRunning =true;
    }

    @Override
    public void onDestroy() {
        // Each player is stopped and released to free its resources before the map is cleared.
        for (ExoPlayer player : playingSounds.values()) {
            player.stop();
            player.release();
        }

        playingSounds.clear();

        // Clearing the call listener keeps call events from reaching a destroyed service.
        callHelper.stop();
        callHelper.setCallListener(null);
        isServiceRunning =false;
        super.onDestroy();
    }

    private void setMeditationPlayerServiceListener(@Nullable MeditationPlayerServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new player for each call; new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    private void playSound(MeditationSoundModel sound) {
        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // The single-argument LoopingMediaSource repeats the sound without end, so STATE_ENDED is
        // not used; load errors from the source are only logged.
        LoopingMediaSource sample = new LoopingMediaSource(new ExtractorMediaSource(Uri.parse(sound.getAudioUrl()),
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name))),
                new DefaultExtractorsFactory(), mainHandler, error -> {
            Log.e(TAG, "", error);
        }));
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // READY can come again after rebuffering, so onSoundPlayed may fire more than once
                // for the same sound.
                switch (playbackState) {
                    case Player.STATE_IDLE: {
                        if (listener != null) {
                            listener.onSoundStopped(sound.getId());
                        }
                        break;
                    }
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_READY: {
                        if (listener != null) {
                            listener.onSoundPlayed(sound.getId());
                        }
                        break;
                    }
                    case Player.STATE_ENDED:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "", error);
            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
        // The player is prepared and told to play as soon as it is ready, and only then stored; a
        // second call with the same id replaces the stored entry.
        player.prepare(sample);
        player.setPlayWhenReady(true);
        playingSounds.put(sound.getId(), player);
    }

    /**
     * Notifies the listener, then drops the map entry, because the two-argument overload leaves
     * the map unchanged.
     */
    private void stopSound(MeditationSoundModel sound) {
        stopSound(sound.getId(), true);
        playingSounds.remove(sound.getId());
    }

    /**
     * shouldNotify is false when called from stopAllSounds, so the listener gets one
     * onAllSoundsStopped instead of a call per sound.
     */
    private void stopSound(long meditationSoundId, boolean shouldNotify) {
        ExoPlayer exoPlayer = playingSounds.get(meditationSoundId);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            if (shouldNotify && listener != null) {
                listener.onSoundStopped(meditationSoundId);
            }
        }
    }

    private void stopAllSounds() {
        // Runs on the calling thread; the map is cleared only in doAfterTerminate, because
        // removing entries while walking keySet would throw ConcurrentModificationException.
        Observable.from(playingSounds.keySet())
                .doOnNext(soundId -> stopSound(soundId, false))
                .doAfterTerminate(() -> {
                    playingSounds.clear();
                    if (listener != null) {
                        listener.onAllSoundsStopped();
                    }
                }).subscribe();
    }

    /**
     * Starts each sound in list order, on the calling thread.
     */
    private void playSounds(List<MeditationSoundModel> sounds) {
        Observable.from(sounds)
                .doOnNext(sound -> playSound(sound))
                .subscribe();
    }

    /**
     * Returns a copy, so callers cannot change the map through it.
     */
    private List<Long> getPlayingSoundsIds() {
        return new ArrayList<>(playingSounds.keySet());
    }

    /**
     * Applies only to players that exist now; sounds started later keep the player's default
     * volume.
     */
    private void setVolume(float volume) {
        for (SimpleExoPlayer player : playingSounds.values()) {
            player.setVolume(volume);
        }
    }

    private boolean isSoundPlaying(MeditationSoundModel sound) {
        return playingSounds.containsKey(sound.getId());
    }

    /**
     * A call stops every sound and fires onAllSoundsStopped; nothing restarts playback after the
     * call ends.
     */
    @Override
    public void onInComingCallReceived() {
        stopAllSounds();
    }

    @Override
    public void onOutGoingCallReceived() {
        stopAllSounds();
    }

    /**
     * Handed to clients in onBind; each method forwards to the private method of the same name on
     * the enclosing service.
     */
    public class MeditationPlayerBinder extends Binder {

        private MeditationPlayerService service = MeditationPlayerService.this;

        public void playSound(MeditationSoundModel sound) {
            service.playSound(sound);
        }

        public void stopSound(MeditationSoundModel sound) {
            service.stopSound(sound);
        }

        public void stopAllSounds() {
            service.stopAllSounds();
        }

        public void playSounds(List<MeditationSoundModel> sounds) {
            service.playSounds(sounds);
        }

        public List<Long> getPlayingSoundsIds() {
            return service.getPlayingSoundsIds();
        }

        public void setVolume(float volume) {
            service.setVolume(volume);
        }

        public void setMeditationPlayerServiceListener(@Nullable MeditationPlayerServiceListener listener) {
            service.setMeditationPlayerServiceListener(listener);
        }

        public boolean isSoundPlaying(MeditationSoundModel sound) {
            return service.isSoundPlaying(sound);
        }


    }

    /**
     * Every id passed to these callbacks is the sound id returned by MeditationSoundModel.getId().
     */
    public interface MeditationPlayerServiceListener {

        void onSoundStopped(long id);

        void onSoundPlayed(long id);

        void onAllSoundsStopped();

    }
}
