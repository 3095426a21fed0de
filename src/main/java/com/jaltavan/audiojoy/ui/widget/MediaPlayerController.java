/*
 * A FrameLayout that attaches itself to an anchor view on show and drives a MediaPlayerControl
 * given through setMediaPlayer. Until a player is set, the play, seek and speed controls do
 * nothing. While the view is attached, a self-reposting runnable redraws the seek bar, the times
 * and the play icon each period. The dragging flag it shares with the seek bar listener keeps it
 * from overriding a drag. hide and detachment from the window both cancel that runnable, and
 * setAnchorView must come before show or the controls are never added.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.track_playing.RepeatState;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Playback controls placed into an anchor view: play/pause, a seek bar with the current and total
 * time, previous/next, rewind/fast-forward (only when asked for), repeat mode and playback speed.
 * Repeat mode and speed are kept in the preferences. While shown, the controls refresh every
 * second.
 */
public class MediaPlayerController extends FrameLayout {

    /**
     * Must stay ascending: changeSpeed picks the first entry above the current speed and wraps to
     * entry 0 after the last one.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
    /**
     * Seek bar range: a progress of 1000 means the end of the track, so each step is a thousandth
     * of the duration.
     */
    private static final int SEEK_BAR_MAX = 1000;
    private static final long REFRESH_PERIOD = 1000;

    private final AppPreferences prefs;
    private MediaPlayerControl player;
    private ViewGroup anchor;
    /**
     * True from the start to the end of a touch on the seek bar. Meanwhile refresh skips its
     * redraw, so the thumb is not pulled back under the finger.
     */
    private boolean dragging;

    private final ImageButton pauseButton;
    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private final ImageButton rewButton;
    private final ImageButton ffwdButton;
    private final ImageButton repeatButton;
    private final TextView speedButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView endTime;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                setProgress();
                updatePausePlay();
            }
            // Reposts even while dragging, so redraws resume afterwards; only removeCallbacks ends
            // the loop.
            postDelayed(this, REFRESH_PERIOD);
        }
    };

    public MediaPlayerController(Context context, boolean useFastForward, AppPreferences prefs) {
        super(context);
        this.prefs = prefs;
        inflate(context, R.layout.media_controller, this);
        pauseButton = findViewById(R.id.media_controller_pause);
        prevButton = findViewById(R.id.media_controller_prev);
        nextButton = findViewById(R.id.media_controller_next);
        rewButton = findViewById(R.id.media_controller_rew);
        ffwdButton = findViewById(R.id.media_controller_ffwd);
        repeatButton = findViewById(R.id.media_controller_repeat);
        speedButton = findViewById(R.id.media_controller_speed);
        progress = findViewById(R.id.media_controller_progress);
        currentTime = findViewById(R.id.media_controller_time_current);
        endTime = findViewById(R.id.media_controller_time);

        progress.setMax(SEEK_BAR_MAX);
        progress.setOnSeekBarChangeListener(seekListener);
        pauseButton.setOnClickListener(v -> doPauseResume());
        rewButton.setVisibility(useFastForward ? VISIBLE : GONE);
        ffwdButton.setVisibility(useFastForward ? VISIBLE : GONE);
        // Rewind jumps 5 seconds back and fast-forward 15 seconds ahead; both values are in
        // milliseconds.
        rewButton.setOnClickListener(v -> seekBy(-5000));
        ffwdButton.setOnClickListener(v -> seekBy(15000));
        repeatButton.setOnClickListener(v -> {
            RepeatState[] states = RepeatState.values();
            // Adding 1 to the ordinal modulo the state count steps through the states in
            // declaration order and wraps the last one back to the first.
            prefs.saveRepeatState(states[(currentRepeatState().ordinal() + 1) % states.length]);
            updateRepeat();
        });
        speedButton.setOnClickListener(v -> changeSpeed());
        // The repeat icon and the speed label come from the preferences at once, before any player
        // is set.
        updateRepeat();
        updateSpeed();
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
    }

    public void setAnchorView(ViewGroup view) {
        anchor = view;
    }

    /**
     * Listeners are given in Android's MediaController order: next first, then previous. Their
     * buttons show only once they are set.
     */
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextButton.setOnClickListener(next);
        nextButton.setVisibility(next != null ? VISIBLE : GONE);
        prevButton.setOnClickListener(prev);
        prevButton.setVisibility(prev != null ? VISIBLE : GONE);
    }

    /**
     * Adds the controls to the anchor view if they are not there yet and keeps them refreshed until
     * hide.
     */
    public void show() {
        // The view adds itself only when it has no parent yet, because addView throws for a child
        // that already has one.
        if (getParent() == null && anchor != null) {
            anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (player != null) {
            // The button enabled states follow the player's abilities at each show; the refresh
            // loop does not recheck them.
            pauseButton.setEnabled(player.canPause());
            rewButton.setEnabled(player.canSeekBackward());
            ffwdButton.setEnabled(player.canSeekForward());
        }
        setProgress();
        updatePausePlay();
        // Removing the runnable first keeps a repeated show from starting a second loop, which
        // would refresh twice per period.
        removeCallbacks(refresh);
        post(refresh);
    }

    public void hide() {
        removeCallbacks(refresh);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void updatePausePlay() {
        if (player != null) {
            pauseButton.setImageResource(player.isPlaying() ? R.mipmap.ic_media_pause : R.mipmap.ic_media_play);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop whenever the view leaves the window, not only through hide.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }

    private void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }

    private void seekBy(long offset) {
        if (player != null) {
            // A rewind is clamped at 0: position 3000 minus 5000 seeks to 0. A forward jump is
            // passed on unclamped.
            player.seekTo(Math.max(0, player.getCurrentPosition() + offset));
            setProgress();
        }
    }

    /**
     * A duration that is not known yet (zero or negative) leaves the bar at its start.
     */
    private void setProgress() {
        if (player == null) {
            return;
        }
        long position = Math.max(0, player.getCurrentPosition());
        long duration = player.getDuration();
        // Multiplying before dividing keeps integer precision: position 30000 of 120000 ms gives
        // 1000 * 30000 / 120000 = 250.
        progress.setProgress(duration > 0 ? (int) (SEEK_BAR_MAX * position / duration) : 0);
        // Scales the buffer percentage to the bar: 40 percent gives 400.
        progress.setSecondaryProgress(player.getBufferPercentage() * SEEK_BAR_MAX / 100);
        currentTime.setText(stringForTime(position));
        endTime.setText(stringForTime(Math.max(0, duration)));
    }

    private RepeatState currentRepeatState() {
        // Enum.valueOf throws IllegalArgumentException if the stored string is not the name of a
        // constant.
        return RepeatState.valueOf(prefs.getRepeatState());
    }

    /**
     * REPEAT_OFF shares its icon with REPEAT_ON, so it is shown dimmed.
     */
    private void updateRepeat() {
        RepeatState state = currentRepeatState();
        repeatButton.setImageResource(state.getDrawableId());
        repeatButton.setAlpha(state == RepeatState.REPEAT_OFF ? 0.4f : 1f);
    }

    /**
     * Steps to the next speed in SPEEDS, from the fastest back to the slowest.
     */
    private void changeSpeed() {
        // Example: at 1.0 the first larger entry is 1.25. At 2.0 no entry is larger, so next stays
        // 0.5. An unlisted 0.6 moves to 0.75.
        float current = prefs.getPlaybackSpeed();
        float next = SPEEDS[0];
        for (float speed : SPEEDS) {
            if (speed > current) {
                next = speed;
                break;
            }
        }
        // Without a player nothing changes, because the new speed reaches the preferences only
        // through setPlaybackSpeed, and updateSpeed reads it from there.
        if (player != null) {
            player.setPlaybackSpeed(next);
            updateSpeed();
        }
    }

    private void updateSpeed() {
        // The "0.##" pattern drops trailing zeros: 1.0 shows as 1, 1.5 as 1.5 and 0.75 as 0.75.
        speedButton.setText(getContext().getString(R.string.widget_playback_speed, new DecimalFormat("0.##").format(prefs.getPlaybackSpeed())));
    }

    /**
     * Example: 3725000 ms is 3725 s, shown as 1:02:05. 65000 ms has no hours and shows as 01:05.
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            dragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
            // Only user moves seek; the refresh's own setProgress calls report fromUser false. A
            // drag is ignored while the duration is unknown.
            if (fromUser && player != null && player.getDuration() > 0) {
                // Example: value 500 on a 120000 ms track seeks to 60000 ms.
                long position = player.getDuration() * value / SEEK_BAR_MAX;
                player.seekTo(position);
                currentTime.setText(stringForTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            // Redraws from the player at once, because refresh skipped its updates during the
            // drag.
            setProgress();
            updatePausePlay();
        }
    };

    /**
     * What the controls drive; MediaPlayerService.MediaPlayerBinder implements it.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        /**
         * Applies the speed and keeps it in the preferences.
         */
        void setPlaybackSpeed(float speed);
    }
}
