/*
 * Shows a compact player bar that callers keep up to date and that reports taps on its play/pause
 * image. Each constructor inflates the same layout into this view, gives the group-name text a
 * semi-bold typeface and wires the image click to the listener, so it is set up the same way
 * whether built in code or from XML. After that, callers push state in through setters for
 * progress, playing flag and names. The view keeps no playback state of its own besides the
 * listener, and looks up child views by id on each call.
 */
package com.jaltavan.audiojoy.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.utils.TextFormattingUtils

class SmallMediaPlayerView : FrameLayout {

    /**
     * Nullable, so taps before setPlaybackListener or after removePlaybackListener do nothing;
     * only one listener is held and a later set replaces the earlier one.
     */
    private var listener: SmallMediaPlayerControllerListener? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.small_player_controller, this)

        findViewById<TextView>(R.id.small_player_content_group_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)

        findViewById<ImageView>(R.id.small_player_playback_controller).setOnClickListener { listener?.onPlaybackButtonPressed() }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.small_player_controller, this)

        findViewById<TextView>(R.id.small_player_content_group_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)

        findViewById<ImageView>(R.id.small_player_playback_controller).setOnClickListener { listener?.onPlaybackButtonPressed() }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.small_player_controller, this)

        findViewById<TextView>(R.id.small_player_content_group_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)

        findViewById<ImageView>(R.id.small_player_playback_controller).setOnClickListener { listener?.onPlaybackButtonPressed() }
    }

    /**
     * The four-argument super constructor exists only from API 21, and the annotation only quiets
     * lint, so this must not run on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.small_player_controller, this)

        findViewById<TextView>(R.id.small_player_content_group_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)

        findViewById<ImageView>(R.id.small_player_playback_controller).setOnClickListener { listener?.onPlaybackButtonPressed() }
    }

    /**
     * Set max before progress, since ProgressBar clamps progress to the current max: with max 50,
     * setProgress(80) stores 50.
     */
    fun setMaxProgress(max: Int) {
        findViewById<ProgressBar>(R.id.progress_bar).max = max
    }

    fun setProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.progress_bar).progress = progress
    }

    fun setPlaybackListener(listener: SmallMediaPlayerControllerListener) {
        this.listener = listener
    }

    /**
     * true shows the pause icon and false the play icon, so the image offers the opposite of the
     * current state.
     */
    fun setPlaying(playing: Boolean) {
        findViewById<ImageView>(R.id.small_player_playback_controller).setImageResource(if (playing) R.mipmap.ic_media_pause else R.mipmap.ic_media_play)
    }

    fun removePlaybackListener() {
        listener = null
    }

    fun setTrackName(trackName: String) {
        findViewById<TextView>(R.id.small_player_track_name).text = trackName
    }

    /**
     * A null name is skipped, so the text already shown stays instead of being cleared.
     */
    fun setContentGroupName(contentGroupName: String?) {
        contentGroupName?.let { findViewById<TextView>(R.id.small_player_content_group_name).text = it }
    }

    interface SmallMediaPlayerControllerListener {
        fun onPlaybackButtonPressed()
    }
}
