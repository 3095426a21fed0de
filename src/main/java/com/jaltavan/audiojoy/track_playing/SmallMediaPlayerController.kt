/*
 * Binds the small player widget to the media service and keeps it in step with playback and saved
 * content. onParentStarted starts the service if it is not running, binds to it, registers for
 * content refreshes and starts a one-second progress timer; onParentStopped cancels the timer,
 * drops the listeners and unbinds. Once bound, service callbacks and content refreshes all lead to
 * updateSmallMediaPlayerView. That method shows or hides the widget depending on whether the
 * current track still exists in saved content, then fills in the names and play state. Tapping the
 * widget opens the full player, and the play button toggles the service between pause and start.
 */
package com.jaltavan.audiojoy.track_playing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.View
import android.widget.Toast
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.content.ContentRefreshListener
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.MediaPlayerService.MediaPlayerBinder
import com.jaltavan.audiojoy.track_playing.MediaPlayerService.MediaPlayerServiceListener
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView.SmallMediaPlayerControllerListener
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

/**
 * This class should be used to controll all operation with SmallMediaPlayerView
 * use onParentStarted() in onStart() method of parent.
 * use onParentStopped() in onStop() method of parent.
 * in initOnServiceConnected() method can be done additional actions.
 */
class SmallMediaPlayerController(private val context: Context,
                                 private val smallPlayerView: SmallMediaPlayerView?,
                                 private val savedContentManager: SavedContentManager) :
        MediaPlayerServiceListener,
        SmallMediaPlayerControllerListener,
        ContentRefreshListener {
    /**
     * Null whenever the service is not bound, so every call into the service checks it first.
     */
    private var mediaPlayerService: MediaPlayerBinder? = null
    /**
     * Kept so onParentStopped can cancel the timer; each onParentStarted replaces it with a new
     * subscription.
     */
    private var updateProgressSubscription: Subscription? = null
    private var listener: IsPlayingListener? = null
    private var visibilityListener: SmallPlayerVisibilityListener? = null


    init {
        smallPlayerView?.setPlaybackListener(this)
        // The cast below requires the context to be a FragmentActivity, because it sets the slide
        // transition.
        smallPlayerView?.setOnClickListener {
            val i = Intent(context,
                    MediaPlayerActivity::class.java)
            context.startActivity(i)
            (context as FragmentActivity).overridePendingTransition(R.anim.anim_slide_in_from_bottom,
                    R.anim.anim_slide_out_to_top)
        }
    }



    fun setIsPlayingListener(listener: IsPlayingListener?) {
        this.listener = listener
    }

    fun setSmallPlayerVisibilityListener(listener: SmallPlayerVisibilityListener?) {
        this.visibilityListener = listener
    }

    fun onParentStarted() {

        // Starting the service as well as binding it lets it keep running after unbindService in
        // onParentStopped.
        if (!MediaPlayerService.isServiceRunning) {
            val serviceIntent = Intent(context, MediaPlayerService::class.java)
            context.startService(serviceIntent)
        }
        context.bindService(
                Intent(context,
                        MediaPlayerService::class.java),
                mediaPlayerServiceConnection,
                Context.BIND_IMPORTANT)

        savedContentManager.addContentRefreshListener(this)

        // Ticks every PROGRESSBAR_UPDATE_PERIOD seconds and refreshes the progress bar until
        // unsubscribed; errors are only logged.
        updateProgressSubscription = updateProgressInterval().subscribe(
                { updateProgressBar() },
                { throwable -> Log.e(SmallMediaPlayerController::class.java.simpleName, "", throwable) })

    }


    fun onParentStopped() {
        // The timer is stopped and the listener detached before the binder is cleared, so no
        // callback or tick reaches a controller whose parent has stopped.
        updateProgressSubscription?.unsubscribe()
        mediaPlayerService?.removeMediaPlayerServiceListener(this@SmallMediaPlayerController)
        mediaPlayerService = null
        context.unbindService(mediaPlayerServiceConnection)
        smallPlayerView?.removePlaybackListener()
        savedContentManager.removeContentRefreshListener(this)
    }


    protected var mediaPlayerServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The IBinder is cast directly, so the bound service must return a MediaPlayerBinder.
            mediaPlayerService = service as MediaPlayerBinder
            mediaPlayerService?.addMediaPlayerServiceListener(this@SmallMediaPlayerController)
            initOnServiceConnected()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mediaPlayerService = null
            initOnServiceDisconnected()
        }
    }

    private fun initOnServiceConnected() {
        // Reuses the refresh path to sync visibility, names and play state with the service's
        // current track right after connecting.
        onContentRefreshed()
        smallPlayerView?.setPlaybackListener(this@SmallMediaPlayerController)
    }

    private fun initOnServiceDisconnected() {
        smallPlayerView?.setPlaying(false)
        smallPlayerView?.removePlaybackListener()
    }

    private fun handleSmallPlayerViewVisibility() {
        // The widget stays GONE while unbound or with no playable track, and listeners hear the
        // same flag.
        smallPlayerView?.visibility = if (isTrackNotNull) View.VISIBLE else View.GONE
        visibilityListener?.smallPlayerVisibilityChanged(isTrackNotNull)
        if (mediaPlayerService != null && isTrackNotNull) {
            // Max progress is the duration in whole seconds, so it matches the second-based
            // progress values.
            smallPlayerView?.setMaxProgress(convertToSecond(mediaPlayerService!!.getDuration()))
            updateProgressBar()
        }
    }

    /**
     * True only when bound, the service has a current track, and saved content still holds that
     * track's id.
     */
    private val isTrackNotNull: Boolean
        get() {
            val track = mediaPlayerService?.currentTrack
            return track != null && savedContentManager.getTrackModel(track.id) != null
        }

    /**
     * Truncates, e.g. 125900 ms gives 125 s.
     */
    private fun convertToSecond(millisecond: Long): Int {
        return TimeUnit.MILLISECONDS.toSeconds(millisecond).toInt()
    }

    private fun updateProgressBar() {
        if (mediaPlayerService != null) {
            smallPlayerView?.setProgress(convertToSecond(mediaPlayerService?.currentPosition!!))
        }
    }

    private fun updateProgressInterval(): Observable<Long> {
        return Observable.interval(PROGRESSBAR_UPDATE_PERIOD.toLong(), TimeUnit.SECONDS)
    }

    protected fun updateSmallMediaPlayerView() {
        handleSmallPlayerViewVisibility()
        // Checked after the visibility update, so a widget that was just hidden or is off screen
        // is not filled in.
        if (mediaPlayerService != null && smallPlayerView != null && smallPlayerView.isShown) {
            val track = mediaPlayerService?.currentTrack
            if (track != null) {
                // A missing short group name is shown as an empty string.
                smallPlayerView.setContentGroupName(if (track.contentGroupShortName != null) track.contentGroupShortName else "")
                smallPlayerView.setTrackName(track.contentTitle)
                smallPlayerView.setPlaying(mediaPlayerService!!.isPlaying())
                // Reports the group id with the play state so the parent can mark the playing
                // group.
                listener?.onPlayingChanged(track.contentGroupId, mediaPlayerService!!.isPlaying())
            }
        }
    }


    override fun onTrackChanged(currentTrack: TrackModel) {
        updateSmallMediaPlayerView()
    }


    override fun onNewTrackPlayed() {
        if (mediaPlayerService != null) {
            smallPlayerView?.setPlaying(mediaPlayerService!!.isPlaying())
            updateSmallMediaPlayerView()
        }
    }

    /**
     * Shows the category's message from TrackType and resets the play button to stopped.
     */
    private fun onNoTrackAvailable(type: TrackType) {
        Toast.makeText(context, type.message, Toast.LENGTH_SHORT).show()
        smallPlayerView?.setPlaying(false)
    }

    override fun onNoPreviousTrackAvailable(type: TrackType) {
        onNoTrackAvailable(type)
    }

    override fun onNoNextTrackAvailable(type: TrackType) {
        onNoTrackAvailable(type)
    }

    override fun onTrackCompleted() {
        updateSmallMediaPlayerView()
    }

    override fun onTrackPaused() {
        updateSmallMediaPlayerView()
    }

    /**
     * Toggles based on the service's current state, then mirrors the new state on the button; does
     * nothing while unbound.
     */
    override fun onPlaybackButtonPressed() {
        if (smallPlayerView != null && mediaPlayerService != null) {
            if (mediaPlayerService!!.isPlaying()) {
                mediaPlayerService!!.pause()
                smallPlayerView.setPlaying(false)
            } else {
                mediaPlayerService!!.start()
                smallPlayerView.setPlaying(true)
            }
        }
    }

    /**
     * A current track missing from saved content counts as removed.
     */
    override fun onContentRefreshed() {
        if (mediaPlayerService != null) {
            val track = mediaPlayerService?.currentTrack
            if (track != null
                    && savedContentManager.getTrackModel(track.id) == null) {

                // Only a visible widget triggers hide, pause and toast, so this fires once;
                // afterwards the widget is already GONE and falls through to the update, which
                // keeps it hidden.
                if (smallPlayerView?.visibility == View.VISIBLE) {
                    smallPlayerView.visibility = View.GONE
                    mediaPlayerService?.pause()
                    Toast.makeText(context,
                            R.string.track_removed,
                            Toast.LENGTH_SHORT).show()
                    return
                }
            }
            updateSmallMediaPlayerView()
        }
    }

    companion object {

        /**
         * In seconds, passed to Observable.interval.
         */
        private val PROGRESSBAR_UPDATE_PERIOD = 1
    }

    /**
     * Called after each view update with the current track's group id.
     */
    interface IsPlayingListener {
        fun onPlayingChanged(contentGroupId: Long, isPlaying: Boolean)
    }

    /**
     * Called with the same flag that decides whether the widget is VISIBLE or GONE.
     */
    interface SmallPlayerVisibilityListener {
        fun smallPlayerVisibilityChanged(isVisible: Boolean)
    }
}
