// Stand-in for ExoPlayer 2.5's SimpleExoPlayer: loads the media through its source, then plays on the main looper's clock (no sound output).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays no sound and reads the media itself, unlike ExoPlayer, whose renderers decode and output
 * it; the position advances with the uptime clock, scaled by speed.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1; // C.TIME_UNSET: duration unknown

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnd;
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private float volume = 1f;
    private long durationMs = TIME_UNSET;
    private long positionMs; // the position at clockMs
    private long clockMs;
    private int loadId;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        int id = ++loadId;
        source = mediaSource;
        durationMs = TIME_UNSET;
        positionMs = 0;
        clockMs = SystemClock.uptimeMillis();
        setState(STATE_BUFFERING);
        Thread loader = new Thread(() -> {
            try {
                // The duration comes only from a WAV header; ExoPlayer's extractors also find it
                // for other formats.
                long duration = wavDurationMs(mediaSource.readMedia());
                handler.post(() -> {
                    if (id == loadId) {
                        durationMs = duration;
                        setState(STATE_READY);
                    }
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (id == loadId) {
                        mediaSource.reportLoadError(e);
                        setState(STATE_IDLE);
                        ExoPlaybackException error = new ExoPlaybackException(e);
                        handler.post(() -> {
                            for (Player.EventListener listener : listeners) {
                                listener.onPlayerError(error);
                            }
                        });
                    }
                });
            }
        });
        loader.setDaemon(true);
        loader.start();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            sync();
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = positionMs + (isRunning() ? (long) ((SystemClock.uptimeMillis() - clockMs) * speed) : 0);
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    public void seekTo(long positionMs) {
        this.positionMs = durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs);
        clockMs = SystemClock.uptimeMillis();
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        scheduleEnd();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        sync();
        speed = playbackParameters.speed;
        scheduleEnd();
    }

    public void setVolume(float volume) {
        // Only stores the value; ExoPlayer also applies it to the audio output.
        this.volume = volume;
    }

    @Override
    public void stop() {
        loadId++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    private boolean isRunning() {
        return state == STATE_READY && playWhenReady;
    }

    private void sync() {
        positionMs = getCurrentPosition();
        clockMs = SystemClock.uptimeMillis();
    }

    // Listeners hear of a state change later on the main looper, as from ExoPlayer's event handler.
    private void setState(int newState) {
        if (state != newState) {
            sync();
            state = newState;
            scheduleEnd();
            handler.post(() -> {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, newState);
                }
            });
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isRunning() && durationMs > 0 && speed > 0) {
            handler.postAtTime(endCheck, clockMs + (long) Math.ceil((durationMs - positionMs) / speed));
        }
    }

    private void checkEnd() {
        sync();
        if (positionMs < durationMs) {
            scheduleEnd();
        } else if (source.loops()) {
            positionMs = 0;
            scheduleEnd();
        } else {
            setState(STATE_ENDED);
        }
    }

    // A WAV file's duration from its header: data chunk size / byte rate. Other formats: unknown.
    private static long wavDurationMs(byte[] media) {
        ByteBuffer bytes = ByteBuffer.wrap(media).order(ByteOrder.LITTLE_ENDIAN);
        if (media.length < 12 || !isTag(media, 0, "RIFF") || !isTag(media, 8, "WAVE")) {
            return TIME_UNSET;
        }
        long byteRate = 0;
        for (long at = 12; at + 8 <= media.length; ) {
            long size = bytes.getInt((int) at + 4) & 0xffffffffL;
            if (isTag(media, at, "fmt ") && at + 20 <= media.length) {
                byteRate = bytes.getInt((int) at + 16) & 0xffffffffL;
            } else if (isTag(media, at, "data")) {
                return byteRate == 0 ? TIME_UNSET : size * 1000 / byteRate;
            }
            at += 8 + size + (size & 1);
        }
        return TIME_UNSET;
    }

    private static boolean isTag(byte[] media, long at, String tag) {
        for (int i = 0; i < 4; i++) {
            if (media[(int) at + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
