/*
 * Runs one countdown at a time in a bound service and, when it ends, silences playback from the
 * meditation and track player services it binds on creation. Clients use TimerBinder to start,
 * cancel and query the timer and to set the single listener, which gets a tick each second and a
 * stop notice. In the last ten seconds a second countdown fades the sound out. On versions after
 * Jelly Bean it scales the players' own volume; otherwise it steps the music stream volume down
 * and restores that stream level afterwards.
 */
package com.jaltavan.audiojoy.timer;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jaltavan.audiojoy.meditations.MeditationPlayerService;
import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;

import java.util.concurrent.TimeUnit;

public class TimerService extends Service {

    /**
     * Used as seconds when the step for Jelly Bean and earlier is computed, and directly as the
     * millisecond tick interval otherwise.
     */
    private static final int VOLUME_FADEOUT_STEP_DURATION = 10;
    /**
     * Length of the fade in seconds, and also the number of remaining seconds at which it starts.
     */
    private static final int VOLUME_FADEOUT_DURATION = 10;

    private static final long COUNTDOWN_INTERVAL = 1000L;
    private final String TAG = this.getClass().getSimpleName();
    private final IBinder binder = new TimerBinder();

    /**
     * Both player binders stay null until their connections report in, and each use checks for
     * that.
     */
    private MediaPlayerService.MediaPlayerBinder tracksService;
    private MeditationPlayerService.MeditationPlayerBinder soundsService;

    @Nullable
    private CountDownTimer volumeDecreaseTimer;
    @Nullable
    private CountDownTimer timer;
    @Nullable
    private TimerModel activeTimer;
    /**
     * currentVolume follows the players' volume as it fades down from 1.0; initialVolume keeps the
     * level the fade started from.
     */
    private float currentVolume;
    private float initialVolume;
    @Nullable
    private TimerServiceListener listener;

    @Override
    public void onCreate() {
        super.onCreate();

        bindService(new Intent(this, MeditationPlayerService.class), meditationPlayerServiceConnection,
                    Context.BIND_IMPORTANT);

        bindService(new Intent(this, MediaPlayerService.class), mediaPlayerServiceConnection, Context.BIND_IMPORTANT);
    }

    @Override
    public void onDestroy() {
        unbindService(meditationPlayerServiceConnection);
        unbindService(mediaPlayerServiceConnection);

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public interface TimerServiceListener {
        void onTick(TimerModel timer, long timeLeftInMillis);

        void onTimerStopped(TimerModel timer);
    }

    /**
     * Gives clients access to the private methods of the service instance that created it.
     */
    public class TimerBinder extends Binder {

        private TimerService service;

        public TimerBinder() {
            this.service = TimerService.this;
        }

        public void startTimer(TimerModel timer) {
            service.startTimer(timer);
        }

        public void cancelTimer() {
            service.cancel();
        }

        @Nullable
        public TimerModel getActiveTimer() {
            return service.getActiveTimer();
        }

        public void setTimerServiceListener(@Nullable TimerServiceListener listener) {
            service.setListener(listener);
        }
    }

    @Nullable
    private TimerModel getActiveTimer() {
        return activeTimer;
    }

    /**
     * Replacing a running timer cancels it first, which sends onTimerStopped for the old one. The
     * volume is reset to 1.0 only when no timer was running, and a null argument leaves no timer
     * active.
     */
    private void startTimer(TimerModel timerToStart) {
        if (activeTimer != null) {
            cancel();
        } else {
            currentVolume = 1.0f;
        }

        activeTimer = timerToStart;
        if (activeTimer != null) {
            timer = new CountDownTimer(activeTimer.getTimeInMillis(), COUNTDOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.onTick(activeTimer, millisUntilFinished);

                        // The fade starts once, on the first tick with ten whole seconds or fewer
                        // left; for example, 10,900 ms truncates to 10. The check runs only while
                        // a listener is set.
                        if (volumeDecreaseTimer == null && TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) <= VOLUME_FADEOUT_DURATION) {
                            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                initialVolume = currentVolume;
                            } else {
                                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }

                            long stepDuration = VOLUME_FADEOUT_STEP_DURATION;
                            // Spread the fade over one step per volume level; a muted stream keeps the default step
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN
                                    && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                // For example, a stream volume of 5 gives 10,000 / 5 = 2,000 ms
                                // per step, so five steps bring the stream to zero within the ten
                                // seconds.
                                stepDuration = TimeUnit.SECONDS.toMillis(VOLUME_FADEOUT_STEP_DURATION) /
                                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }

                            volumeDecreaseTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(VOLUME_FADEOUT_DURATION),
                                                                     stepDuration) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        // This is the fraction of the fade still left; for
                                        // example, 4,000 ms remaining gives 0.4.
                                        currentVolume = (float) millisUntilFinished /
                                                TimeUnit.SECONDS.toMillis(VOLUME_FADEOUT_DURATION);
                                        if (currentVolume >= 0.0f) {
                                            if (soundsService != null) {
                                                soundsService.setVolume(currentVolume);
                                            }
                                            if (tracksService != null) {
                                                tracksService.setVolume(currentVolume);
                                            }
                                        }
                                    } else {
                                        // Lowers the stream one level per step and stops at zero.
                                        int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                        if (currentVol > 0) {
                                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol - 1, 0);
                                        }
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    if (soundsService != null) {
                                        soundsService.stopAllSounds();
                                    }
                                    if (tracksService != null) {
                                        tracksService.pause();
                                    }

                                    // Cleared so that a later timer can start its own fade.
                                    volumeDecreaseTimer = null;

                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) initialVolume, 0);
                                    } else if (tracksService != null) {
                                        tracksService.setVolume(0.99f);
                                    }
                                }
                            };

                            volumeDecreaseTimer.start();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (soundsService != null) {
                        soundsService.stopAllSounds();
                    }
                    stop();
                }
            };
            timer.start();
        }
    }

    /**
     * Both countdowns are cancelled before stop, so no countdown callback fires after the listener
     * has been told the timer stopped. A fade cut short gives back the volume it started from.
     */
    private void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        if (volumeDecreaseTimer != null) {
            volumeDecreaseTimer.cancel();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                currentVolume = initialVolume;
                if (soundsService != null) {
                    soundsService.setVolume(currentVolume);
                }
                if (tracksService != null) {
                    tracksService.setVolume(currentVolume);
                }
            } else {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, (int) initialVolume, 0);
            }
        }

        stop();
    }

    private void setListener(@Nullable TimerServiceListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is notified before activeTimer is cleared, because notifyListenerTimerStopped
     * skips the call when activeTimer is null.
     */
    private void stop() {
        notifyListenerTimerStopped();
        activeTimer = null;
        volumeDecreaseTimer = null;
    }

    private void notifyListenerTimerStopped() {
        if (listener != null && activeTimer != null) {
            listener.onTimerStopped(activeTimer);
        }
    }

    /**
     * These connections keep the player binders current; after a disconnect the binders are null
     * and the fade skips them.
     */
    protected ServiceConnection meditationPlayerServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            soundsService = (MeditationPlayerService.MeditationPlayerBinder) service;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            soundsService = null;
        }
    };

    protected ServiceConnection mediaPlayerServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            tracksService = (MediaPlayerService.MediaPlayerBinder) service;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            tracksService = null;
        }
    };
}
