/*
 * Runs audio playback in an Android service: one ExoPlayer instance plays the playlist manager's
 * current track, a foreground notification offers previous, play/pause and next buttons, and bound
 * clients control it through MediaPlayerBinder. Track changes come from PlaylistManager into
 * onCurrentTrackChanged, which saves or clears the outgoing track's position and then calls
 * startPlayback, while playNext and playPrevious only ask the manager to move. Player state
 * callbacks decide what happens when a track ends. Per-track positions and playback speed are kept
 * in AppPreferences, registered MediaPlayerServiceListener objects are told of each change, and
 * incoming or outgoing phone calls pause playback.
 */
package com.jaltavan.audiojoy.track_playing

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.Const
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.config.AppPreferences
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.ui.front.MainActivity
import com.jaltavan.audiojoy.ui.widget.MediaPlayerController
import com.jaltavan.audiojoy.utils.CallHelper
import org.jetbrains.anko.toast
import java.io.IOException
import javax.inject.Inject

/**
 * The service listens to three sources at once: the playlist manager, the ExoPlayer instance and
 * the call helper, all wired up in onCreate.
 */
class MediaPlayerService : Service(), PlaylistManager.PlaylistChangesListener, Player.EventListener, CallHelper.CallListener {

    /**
     * These injected fields are filled by the inject call in onCreate, so nothing may read them
     * before that call.
     */
    @Inject
    lateinit var playlistManager: PlaylistManager
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var savedContentManager: SavedContentManager

    private val TAG = javaClass.simpleName

    private var callHelper: CallHelper? = null

    private val binder = MediaPlayerBinder()
    private val listeners = ArrayList<MediaPlayerServiceListener>()
    /**
     * Set to true in startPlayback and on STATE_READY and never set back to false in this class;
     * it gates start() and the restart check in playPrevious.
     */
    private var isMediaPlayerPrepared = false

    /**
     * Id of the track whose position savePositionForTrack stores; the value 0 means no track yet,
     * and saving is skipped for it.
     */
    private var currentTrackId: Long = 0

    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    /**
     * Created once and reused, so updatePlayIconInNotification changes the same views that every
     * built notification was given.
     */
    private var remoteViews: RemoteViews? = null
    private var exoPlayer: SimpleExoPlayer? = null

    override fun onBind(intent: Intent): MediaPlayerBinder {
        return binder
    }

    /**
     * Handles the intents sent by the notification buttons; if the player has been released it is
     * created again and the manager is asked for a track.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (exoPlayer == null) {
            initMediaPlayer()
            playlistManager.next()
        }
        if (intent != null && !TextUtils.isEmpty(intent.action)) {
            val action = intent.action
            when {
                // The notification's previous button passes forcePlay true, so it always moves
                // back instead of restarting the current track.
                action == Const.MEDIA_PLAYER_ACTION.PREV_ACTION -> playPrevious(true)
                // The pause button toggles: with playWhenReady set it pauses, otherwise it
                // restarts the current track through startPlayback, which reloads the source and
                // seeks to the saved position.
                action == Const.MEDIA_PLAYER_ACTION.PAUSE_ACTION -> if (isPlaying()) pause() else playlistManager.currentTrack?.let { startPlayback(it) }
                action == Const.MEDIA_PLAYER_ACTION.NEXT_ACTION -> playNext()
            }
        }
        return Service.START_NOT_STICKY
    }

    /**
     * Returns null for a null listener, otherwise the ArrayList.add result; nothing stops the same
     * listener being added twice, in which case it hears every event twice.
     */
    private fun addMediaPlayerServiceListener(listener: MediaPlayerService.MediaPlayerServiceListener?): Boolean? {
        return listener?.let { listeners.add(it) }
    }

    private fun removeMediaPlayerServiceListener(listener: MediaPlayerService.MediaPlayerServiceListener?): Boolean? {
        return listener?.let { listeners.remove(it) }
    }

    /**
     * Injection must come before playlistManager is touched, and the service registers as a
     * playlist listener before calling next() so the manager's answer can reach
     * onCurrentTrackChanged.
     */
    override fun onCreate() {
        super.onCreate()
        AudiojoyApplication.getComponent().inject(this)
        playlistManager.addPlaylistChangesListener(this)
        initMediaPlayer()
        playlistManager.next()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        registerCallListener()
        isServiceRunning = true
    }

    private fun registerCallListener() {
        callHelper = CallHelper(this)
        callHelper?.start()
        callHelper?.setCallListener(this)
    }

    private fun notifyListenersAboutTrackChanged() {
        // When the manager has no current track, no listener receives onTrackChanged.
        listeners.forEach { listener -> playlistManager.currentTrack?.let { listener.onTrackChanged(it) } }
    }

    private fun notifyListenersAboutTrackPlayed() {
        listeners.forEach { it.onNewTrackPlayed() }
    }

    private fun notifyListenersAboutTrackPaused() {
        listeners.forEach { it.onTrackPaused() }
    }

    private fun notifyListenersAboutNoNextTrackAvailable(type: TrackType) {
        listeners.forEach { it.onNoNextTrackAvailable(type) }
    }

    private fun notifyListenersAboutNoPreviousTrackAvailable(type: TrackType) {
        listeners.forEach { it.onNoPreviousTrackAvailable(type) }
    }

    private fun notifyListenersAboutTrackCompleted() {
        listeners.forEach { it.onTrackCompleted() }
    }

    /**
     * The player's event listener is this service, so playback state changes arrive in
     * onPlayerStateChanged.
     */
    private fun initMediaPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        exoPlayer?.addListener(this)
    }

    /**
     * The player is stopped and released before the playlist listener is removed; exoPlayer is
     * then null, which onStartCommand checks to build a new one.
     */
    override fun onDestroy() {
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        playlistManager.removePlaylistChangesListener(this)
        stopForeground(true)
        callHelper?.stop()
        callHelper?.setCallListener(null)
        isServiceRunning = false
        super.onDestroy()
    }

    /**
     * pause() saves the position before stopSelf leads to onDestroy.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        pause()
        stopSelf()
        stopForeground(true)
    }

    /**
     * Does not start playback itself; playback begins when the manager reports a track through
     * onCurrentTrackChanged, and with no current track listeners are told that no next track
     * exists.
     */
    fun playNext() {
        val currentTrack = playlistManager.currentTrack
        if (currentTrack != null)
            playlistManager.next()
        else
            notifyListenersAboutNoNextTrackAvailable(playlistManager.trackType)
    }

    fun playPrevious(forcePlay: Boolean) {
        var isAvailable = true
        if (playlistManager.currentTrack != null) {
            // After two seconds of playback the current track is restarted instead of going back
            if (exoPlayer != null && isMediaPlayerPrepared && exoPlayer!!.currentPosition >= Const.RESTART_THRESHOLD && !forcePlay)
                // Restarting goes through onCurrentTrackChanged with the same id, which clears the
                // saved position before startPlayback; for example at 5000 ms with forcePlay false
                // the track restarts, while at 1500 ms previous() is asked for instead.
                playlistManager.currentTrack?.let { onCurrentTrackChanged(it) } ?: run { isAvailable = false }
            else
                playlistManager.previous()
        } else
            isAvailable = false

        if (!isAvailable)
            notifyListenersAboutNoPreviousTrackAvailable(playlistManager.trackType)
    }

    /**
     * Builds a fresh HTTP-backed media source for the track each time; the last factory argument
     * allows redirects that switch between http and https.
     */
    fun startPlayback(trackToPlay: TrackModel?) {
        if (exoPlayer != null) {
            if (trackToPlay == null) {
                notifyListenersAboutNoNextTrackAvailable(playlistManager.trackType)
            } else {
                isMediaPlayerPrepared = true
                notifyListenersAboutTrackChanged()
                var userAgent = Util.getUserAgent(this, getString(R.string.app_name));
                var httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
                var mediaSource = ExtractorMediaSource(Uri.parse(trackToPlay.contentAudioUrl), DefaultDataSourceFactory(this, null, httpDataSourceFactory), DefaultExtractorsFactory(), null, object : ExtractorMediaSource.EventListener {
                    override fun onLoadError(error: IOException?) {
                        Log.e(TAG, "", error)
                    }
                });

                exoPlayer!!.prepare(mediaSource);
                // The saved position is looked up by the manager's current track id, not by
                // trackToPlay's id.
                playlistManager.currentTrack?.let { exoPlayer!!.seekTo(prefs.getSavedPositionForTrack(it.id).toLong()) }
                // Speed is read from prefs for every new source, so a speed saved through the
                // binder carries over to later tracks.
                setPlaybackSpeed(prefs.getPlaybackSpeed())
                exoPlayer!!.setPlayWhenReady(true);

                val contentGroupShortName = trackToPlay.contentGroupShortName ?: ""
                val contentTitle = trackToPlay.contentTitle
                notificationBuilder = buildNotification(contentGroupShortName, contentTitle)
                // startForeground and updatePlayIconInNotification use the same NOTIFICATION_ID,
                // so both act on one notification.
                startForeground(NOTIFICATION_ID, notificationBuilder!!.build())
                updatePlayIconInNotification(true)
            }
        }
    }

    /**
     * Acts only after some track has been started; STATE_IDLE, entered after stop() at the end of
     * a track, needs the source rebuilt, otherwise playback just resumes and the service returns
     * to the foreground.
     */
    private fun start() {
        if (exoPlayer != null && isMediaPlayerPrepared) {
            if (exoPlayer?.getPlaybackState() == Player.STATE_IDLE) {
                startPlayback(playlistManager.currentTrack)
            } else {
                exoPlayer?.setPlayWhenReady(true)
                playlistManager.currentTrack?.let {
                    val contentGroupShortName = it.contentGroupShortName ?: ""
                    val contentTitle = it.contentTitle
                    notificationBuilder = buildNotification(contentGroupShortName, contentTitle)
                    startForeground(NOTIFICATION_ID, notificationBuilder?.build())
                }
                updatePlayIconInNotification(true)
            }
        }
    }

    /**
     * The position is saved before the player pauses, and listeners hear of the pause once
     * isPlaying() reads false. stopForeground(false) drops foreground status but keeps the
     * notification so its controls stay usable.
     */
    private fun pause() {
        savePositionForTrack()
        exoPlayer?.setPlayWhenReady(false)
        notifyListenersAboutTrackPaused()
        updatePlayIconInNotification(false)
        stopForeground(false)
    }

    /**
     * The three service PendingIntents share request code 0 but differ in action, so Android
     * treats them as distinct and each button keeps its own intent.
     */
    private fun buildNotification(title: String, text: String): NotificationCompat.Builder {
        if (remoteViews == null)
            remoteViews = RemoteViews(packageName, R.layout.notification_control_bar)

        val previousIntent = Intent(this, MediaPlayerService::class.java)
        previousIntent.action = Const.MEDIA_PLAYER_ACTION.PREV_ACTION
        val previousPending = PendingIntent.getService(this, 0, previousIntent, 0)

        val nextIntent = Intent(this, MediaPlayerService::class.java)
        nextIntent.action = Const.MEDIA_PLAYER_ACTION.NEXT_ACTION
        val nextPending = PendingIntent.getService(this, 0, nextIntent, 0)

        val pauseIntent = Intent(this, MediaPlayerService::class.java)
        pauseIntent.action = Const.MEDIA_PLAYER_ACTION.PAUSE_ACTION
        val pausePending = PendingIntent.getService(this, 0, pauseIntent, 0)

        remoteViews?.apply {
            setOnClickPendingIntent(R.id.next_track, nextPending)
            setOnClickPendingIntent(R.id.previous_track, previousPending)
            setOnClickPendingIntent(R.id.pause_track, pausePending)
            setTextViewText(R.id.track_title, title)
            setTextViewText(R.id.track_text, text)
        }

        val builder = NotificationCompat.Builder(applicationContext).setSmallIcon(R.drawable.ic_notification).setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary)).setContent(remoteViews)

        val resultIntent = Intent(applicationContext, MainActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        resultIntent.putExtra(MainActivity.MUSIC_PLAYER_OPEN_ID, true)

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new extras.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pendingIntent)

        return builder
    }

    /**
     * Swaps the play/pause icon and posts the notification again; the notify step is skipped until
     * a builder exists.
     */
    private fun updatePlayIconInNotification(isPlaying: Boolean) {
        remoteViews?.apply { setImageViewResource(R.id.pause_track, if (isPlaying) R.mipmap.ic_media_pause else R.mipmap.ic_media_play) }
        notificationBuilder?.apply { notificationManager?.notify(NOTIFICATION_ID, build()) }
    }

    private fun getDuration() = exoPlayer?.getDuration() ?: DEFAULT_DURATION.toLong()

    fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.setPlaybackParameters(PlaybackParameters(speed, 1f));
    }

    private fun currentPosition() = exoPlayer?.currentPosition ?: DEFAULT_CURRENT_POSITION.toLong()

    private fun seekTo(pos: Long) = exoPlayer?.seekTo(pos)

    /**
     * Reports playWhenReady, so it reads true while the player is still buffering.
     */
    private fun isPlaying() = exoPlayer?.playWhenReady ?: false

    private fun bufferPercentage() = 0

    private fun setVolume(volume: Float) {
        exoPlayer?.setVolume(volume)
    }

    /**
     * Gives bound clients direct access to this service's controls; every call runs on the service
     * instance itself.
     */
    inner class MediaPlayerBinder : Binder(), MediaPlayerController.MediaPlayerControl {
        private val service = this@MediaPlayerService

        val currentTrack: TrackModel?
            get() = service.playlistManager.currentTrack

        fun addMediaPlayerServiceListener(listener: MediaPlayerService.MediaPlayerServiceListener) = service.addMediaPlayerServiceListener(listener)

        fun removeMediaPlayerServiceListener(listener: MediaPlayerService.MediaPlayerServiceListener) = service.removeMediaPlayerServiceListener(listener)

        fun playNext() {
            service.playNext()
        }

        fun playPrevious(forcePlay: Boolean) {
            service.playPrevious(forcePlay)
        }

        fun setVolume(volume: Float) {
            service.setVolume(volume)
        }

        override fun start() {
            service.start()
        }

        override fun pause() {
            service.pause()
        }

        override fun getDuration() = service.getDuration()

        override fun getCurrentPosition() = service.currentPosition()

        override fun seekTo(pos: Long) {
            service.seekTo(pos)
        }

        override fun isPlaying() = service.isPlaying()

        override fun getBufferPercentage(): Int {
            return service.bufferPercentage()
        }

        override fun canPause() = true

        override fun canSeekBackward() = true

        override fun canSeekForward() = true

        override fun setPlaybackSpeed(speed: Float) {
            // The speed is saved before it is applied, so startPlayback restores it for later
            // tracks.
            this@MediaPlayerService.prefs.savePlaybackSpeed(speed)
            service.setPlaybackSpeed(speed)
        }
    }

    /**
     * savePositionForTrack reads currentTrackId, so it must run before the id is replaced; with
     * track 5 at 60000 ms and a change to track 8, 60000 is saved for 5 and then the id becomes 8.
     * The same id means a restart, so its saved position is removed.
     */
    override fun onCurrentTrackChanged(currentTrack: TrackModel) {
        if (currentTrack.id == currentTrackId)
            prefs.removeSavedPositionForTrack(currentTrackId)
        else
            savePositionForTrack()
        currentTrackId = currentTrack.id
        startPlayback(currentTrack)
    }

    override fun onNoPreviousTrackAvailable(trackType: TrackType) {
        notifyListenersAboutNoPreviousTrackAvailable(trackType)
    }

    /**
     * Listeners are told first, then pause() saves the position and drops foreground status.
     */
    override fun onNoNextTrackAvailable(trackType: TrackType) {
        notifyListenersAboutNoNextTrackAvailable(trackType)
        pause()
    }

    /**
     * Near the end the position resets: with duration 300000 and position 299000 the remainder
     * 1000 is below 2000, so 0 is saved; at position 120000 the value 120000 is saved.
     */
    private fun savePositionForTrack() {
        if (currentTrackId != 0L && exoPlayer != null) {
            if (exoPlayer!!.getDuration() - exoPlayer!!.getCurrentPosition() < RESTART_THRESHOLD)
                prefs.savePositionForTrack(currentTrackId, DEFAULT_CURRENT_POSITION)
            else
                prefs.savePositionForTrack(currentTrackId, exoPlayer!!.getCurrentPosition().toInt())
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                val repeatState = RepeatState.valueOf(prefs.getRepeatState())
                // Repeat-one goes through playPrevious(false); at the end of a track of two
                // seconds or more the position is past the threshold, so the same track restarts.
                if (repeatState == RepeatState.REPEAT_ONE) {
                    playPrevious(false)
                } else {
                    // stop() leaves the player idle, so a later start() rebuilds the source; the
                    // saved position is removed before listeners hear of the completion.
                    exoPlayer?.stop()
                    exoPlayer?.seekTo(0L)
                    prefs.removeSavedPositionForTrack(currentTrackId)
                    notifyListenersAboutTrackCompleted()
                    val trackToPlay = playlistManager.currentTrack
                    if (trackToPlay != null) {
                        // A finished track only advances automatically for favourites or for
                        // content groups marked auto-play. Otherwise playback pauses on the
                        // completed track.
                        if (playlistManager.trackType == TrackType.FAVORITE || savedContentManager.isContentGroupAutoPlay(trackToPlay.contentGroupId))
                            playNext()
                        else
                            pause()
                    }
                }
            }
            // The player can return to STATE_READY after buffering or seeking, so onNewTrackPlayed
            // may fire more than once for one track.
            Player.STATE_READY -> {
                if (playlistManager.getCurrentTrack() != null) {
                    isMediaPlayerPrepared = true
                    notifyListenersAboutTrackPlayed()
                } else {
                    notifyListenersAboutNoNextTrackAvailable(playlistManager.trackType)
                }
            }
            else -> {
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    /**
     * The error is logged and the user sees a toast; no playback state is changed here.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e(TAG, "", error)
        toast(R.string.could_not_play_sound)
    }

    override fun onPositionDiscontinuity() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    /**
     * Calls in either direction pause playback the same way, saving the position.
     */
    override fun onInComingCallReceived() {
        pause()
    }

    override fun onOutGoingCallReceived() {
        pause()
    }

    /**
     * Each callback is sent to every registered listener in the order they were added.
     */
    interface MediaPlayerServiceListener {

        fun onTrackChanged(currentTrack: TrackModel)

        fun onTrackCompleted()

        fun onNewTrackPlayed()

        fun onTrackPaused()

        fun onNoPreviousTrackAvailable(type: TrackType)

        fun onNoNextTrackAvailable(type: TrackType)
    }

    companion object {

        /**
         * Fallback values returned by getDuration and currentPosition when no player exists;
         * DEFAULT_CURRENT_POSITION is also the position saved near a track's end.
         */
        private val DEFAULT_DURATION = 0
        private val DEFAULT_CURRENT_POSITION = 0

        /**
         * Milliseconds left before a track's end, below which savePositionForTrack stores 0
         * instead of the position.
         */
        private var RESTART_THRESHOLD = 2 * 1000

        /**
         * One id is shared by every notification this service posts, so each post replaces the
         * last.
         */
        private var NOTIFICATION_ID = 777

        /**
         * It is set in onCreate and cleared in onDestroy so other components can check whether the
         * service exists.
         */
        var isServiceRunning = false
    }
}
