/*
 * Shows the full-screen player for whatever track the background media service is currently
 * playing. onStart starts and binds the service, and the binding's callbacks build a playback
 * controller and draw the track's text from the locally saved copy. After that, callbacks from the
 * service, the saved-content store and the playlist manager keep the views, the favourite state
 * and the menu current. onStop releases the binding, the controller and the refresh listener, so
 * the binder reference is only valid between connection and stop. Favourite changes are reported
 * back to the caller as an activity result carrying the track id.
 */
package com.jaltavan.audiojoy.ui.media_player

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.content.ContentRefreshListener
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.MediaPlayerService
import com.jaltavan.audiojoy.track_playing.PlaylistManager
import com.jaltavan.audiojoy.track_playing.TrackType
import com.jaltavan.audiojoy.ui.BaseActivity
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity
import com.jaltavan.audiojoy.ui.front.MainActivity
import com.jaltavan.audiojoy.ui.widget.MediaPlayerController
import com.jaltavan.audiojoy.utils.ShareUtils

import org.jetbrains.anko.internals.AnkoInternals

class MediaPlayerActivity :
        BaseActivity(),
        MediaPlayerService.MediaPlayerServiceListener,
        SavedContentManager.TrackFavoritesListener,
        ContentRefreshListener,
        PlaylistManager.CurrentTrackInfoChangedListener {

    /**
     * Drives the favourite icon and title in onPrepareOptionsMenu, so it must be set before
     * invalidateOptionsMenu runs.
     */
    private var isFavorited=false

    private var mediaPlayerController: MediaPlayerController? = null
    /**
     * Set only while bound: assigned on connection and cleared on disconnection and in onStop, so
     * every use goes through a null check.
     */
    private var mediaPlayerService: MediaPlayerService.MediaPlayerBinder? = null
    private var isTrackFinished = false

    /**
     * Connection order matters: the listener is added and the binder stored before
     * initOnServiceConnected, which reads the binder to build the controller and find the current
     * track.
     */
    private val mediaPlayerServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mediaPlayerService = service as MediaPlayerService.MediaPlayerBinder
            mediaPlayerService?.addMediaPlayerServiceListener(this@MediaPlayerActivity)
            initOnServiceConnected()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mediaPlayerService = null
            initOnServiceDisconnected()
        }
    }

    override fun getContentView() = R.layout.activity_media_player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, which already uses the saved-content manager.
        AudiojoyApplication.getComponent().inject(this)

        savedContentManager.setTrackFavoritesListener(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        playlistManager?.setCurrentTrackInfoChangedListener(this)

        // The body is HTML shown in a WebView, so its font size is set through WebView settings
        // rather than a text size.
        val trackBody = findViewById(R.id.media_player_track_body) as WebView?

        trackBody?.settings?.defaultFontSize = resources.getDimension(R.dimen.big_player_track_body_size).toInt()
    }

    override fun onDestroy() {
        playlistManager?.setCurrentTrackInfoChangedListener(null)

        savedContentManager.setTrackFavoritesListener(null)

        super.onDestroy()
    }

    /**
     * The controller is built first so that redrawMediaPlayerController finds it. If the service's
     * current track is not in saved content, nothing is drawn and the controller stays hidden.
     */
    private fun initOnServiceConnected() {
        initMediaPlayerController()
        mediaPlayerService?.currentTrack?.let {
            val currentTrack = savedContentManager.getTrackModel(it.id)
            if (currentTrack != null) {
                title = currentTrack.contentGroupShortName
                isFavorited = currentTrack.isFavorited
                redrawViews(currentTrack)
                redrawMediaPlayerController()
            }
        }
    }

    private fun initOnServiceDisconnected() {
        if (mediaPlayerController != null) {
            mediaPlayerController?.hide()
            mediaPlayerController = null
        }
    }

    private fun initMediaPlayerController() {
        // A new controller is created on every connection; the old one was hidden and dropped in
        // onStop or on disconnection.
        mediaPlayerController = MediaPlayerController(this, false, prefs)
        mediaPlayerController?.setMediaPlayer(mediaPlayerService)
        mediaPlayerController?.setAnchorView(findViewById(R.id.media_player_controller_container) as LinearLayout?)
        mediaPlayerController?.setPrevNextListeners(View.OnClickListener { mediaPlayerService?.playNext() }, View.OnClickListener { mediaPlayerService?.playPrevious(true) })
    }

    override fun onStart() {
        super.onStart()
        // Starting the service before binding keeps it running after this screen unbinds, so
        // playback outlives the activity.
        if (!MediaPlayerService.isServiceRunning) {
            val serviceIntent = Intent(this, MediaPlayerService::class.java)
            startService(serviceIntent)
        }

        bindService(Intent(this, MediaPlayerService::class.java), mediaPlayerServiceConnection, Context.BIND_IMPORTANT)

        savedContentManager.addContentRefreshListener(this)
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed and the reference cleared before unbinding, so service callbacks
        // that arrive during teardown find no binder to act on.
        mediaPlayerService?.removeMediaPlayerServiceListener(this)
        mediaPlayerService = null
        unbindService(mediaPlayerServiceConnection)

        if (mediaPlayerController != null) {
            mediaPlayerController?.hide()
            mediaPlayerController = null
        }

        savedContentManager.removeContentRefreshListener(this)
    }

    override fun onBackPressed() {
        // The transition override has to follow finish() to replace the default exit animation.
        // The track-removed dialog also leaves through this path.
        finish()
        overridePendingTransition(R.anim.anim_slide_in_from_top, R.anim.anim_slide_out_to_bottom)
    }

    /**
     * Redraws the text and menu but not the controller; the controller refresh comes from
     * onNewTrackPlayed.
     */
    override fun onTrackChanged(currentTrack: TrackModel) {
        isFavorited = savedContentManager.getTrackModel(currentTrack.id)?.isFavorited ?: currentTrack.isFavorited
        redrawViews(currentTrack)
    }

    override fun onNewTrackPlayed() {
        // Service callbacks can arrive after the screen has begun closing, so UI work runs only
        // when isAlive() reports true.
        if (isAlive()) {
            redrawMediaPlayerController()
        }
    }

    override fun onNoPreviousTrackAvailable(type: TrackType) {
        if (isAlive()) {
            showNoTrackMessage(type)
        }
    }

    override fun onNoNextTrackAvailable(type: TrackType) {
        if (isAlive()) {
            showNoTrackMessage(type)
        }
    }

    override fun onTrackCompleted() {
        Log.v("MediaPlayer", "Track completed! Next track will be playing automatically (from service)")
    }

    override fun onStartPlayingFromBeginning() {
        isTrackFinished = false
    }

    override fun onTrackPaused() {
        mediaPlayerController?.updatePausePlay()
    }

    /**
     * Returns early if the controller, the binder or the controller's root view is missing, for
     * example before the controller has been anchored.
     */
    private fun redrawMediaPlayerController() {
        if (mediaPlayerController == null || mediaPlayerService == null || mediaPlayerController?.rootView == null) {
            return
        }

        mediaPlayerController?.invalidate()
        mediaPlayerController?.show()
    }

    /**
     * Draws the known text at once, then asks the store to sync the track's content
     * asynchronously. When the sync ends, successfully or not, the progress bar is hidden. A
     * failure shows a toast only for tracks that are not favourited, and a success hands the
     * result to the playlist manager. invalidateOptionsMenu at the end reapplies isFavorited to
     * the menu.
     */
    private fun redrawViews(newTrack: TrackModel?) {
        if (newTrack == null) {
            return
        }

        setTrackInfoView(newTrack)

        savedContentManager.syncTrackContent(newTrack.id)
                .doAfterTerminate {
                    (findViewById(R.id.track_progress_bar) as ProgressBar?)?.visibility = View.GONE
                }
                .doOnError {
                    if (!newTrack.isFavorited) {
                        Toast.makeText(this@MediaPlayerActivity, R.string.could_not_play_sound, Toast.LENGTH_LONG).show()
                    }
                }
                .subscribe({
                    t ->  playlistManager?.updateTrack(t)
                }, { error  ->
                    Log.e("MediaPlayer", "", error)
                })

        (findViewById(R.id.media_player_track_title) as TextView?)?.text = newTrack.contentTitle
        invalidateOptionsMenu()
    }

    /**
     * Text, colour and click handler are reset first, because a previous track may have left its
     * author and the source as a blue link.
     */
    private fun setTrackInfoView(track: TrackModel) {
        (findViewById(R.id.media_player_track_source)as TextView?)?.setTextColor(Color.BLACK)
        (findViewById(R.id.media_player_track_source) as TextView?)?.setOnClickListener(null)
        (findViewById(R.id.media_player_track_source)as TextView?)?.text = ""
        (findViewById(R.id.media_player_track_author)as TextView?)?.text = ""


        // An empty body clears the body and shows the progress bar. The bar stays
        // visible until the sync in redrawViews terminates or a later call with a body hides it.
        if (TextUtils.isEmpty(track.contentFull)) {
            (findViewById(R.id.media_player_track_body) as WebView?)?.loadData("", "text/html", "UTF-8")
            (findViewById(R.id.track_progress_bar) as ProgressBar?)?.visibility = View.VISIBLE
        } else {
            (findViewById(R.id.media_player_track_body) as WebView?)?.loadData(track.contentFull ?: "", "text/html", "UTF-8")

            //show the author container only if there is an author or a source
            if (TextUtils.isEmpty(track.contentAuthor) && TextUtils.isEmpty(track.contentSource)) {
                (findViewById(R.id.track_author_container) as LinearLayout?)?.visibility = View.GONE
            } else {
                (findViewById(R.id.track_author_container) as LinearLayout?)?.visibility = View.VISIBLE
            }

            //Set Author
            if (!TextUtils.isEmpty(track.contentAuthor)) {
                (findViewById(R.id.media_player_track_author)as TextView?)?.let {
                    // The author goes into a format string from resources, so the wording around
                    // it is set by the string resource, not here.
                    it.text = String.format(getString(R.string.track_author), track.contentAuthor)
                }
            }

            //Set Source
            if (!TextUtils.isEmpty(track.contentSource)) {
                // A source with a URL becomes a tappable link. Without one, it is plain text,
                // prefixed with ", " when an author is shown so that it reads after the author.
                if (!TextUtils.isEmpty(track.contentSourceUrl)) {
                    setLinkView(track)
                } else {
                    (findViewById(R.id.media_player_track_source) as TextView?)?.text = if (TextUtils.isEmpty(track.contentAuthor)) track.contentSource else ", " + track.contentSource
                }
            }

            (findViewById(R.id.track_progress_bar) as ProgressBar?)?.visibility = View.GONE
        }


    }

    /**
     * The spans skip the ", " prefix when an author precedes the source. Tapping the view opens
     * the URL with an ACTION_VIEW intent.
     */
    private fun setLinkView(track: TrackModel) {
        val content = if (TextUtils.isEmpty(track.contentAuthor)) {
            setUnderlineText(track.contentSource, false)
        } else {
            setUnderlineText(track.contentSource, true)
        }
        (findViewById(R.id.media_player_track_source)as TextView).text = content

        (findViewById(R.id.media_player_track_source) as TextView).setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(track.contentSourceUrl))
            startActivity(browserIntent)
        }
    }

    /**
     * With an author, the spans start after the two-character prefix. For source "Wiki" the text
     * is ", Wiki" and the underline and blue cover indices 2 to 6; without an author they cover 0
     * to 4 of "Wiki".
     */
    private fun setUnderlineText(contentSource: String, isTrackAuthor: Boolean): SpannableString {
        val content: SpannableString
        if (isTrackAuthor) {
            content = SpannableString(", " + contentSource)
            content.setSpan(UnderlineSpan(), 2, contentSource.length + 2, 0)
            content.setSpan(ForegroundColorSpan(Color.BLUE), 2, contentSource.length + 2, 0)
        } else {
            content = SpannableString(contentSource)
            content.setSpan(UnderlineSpan(), 0, contentSource.length, 0)
            content.setSpan(ForegroundColorSpan(Color.BLUE), 0, contentSource.length, 0)
        }
        return content
    }

    /**
     * The favourite state is re-read from the saved model. The id is put on this activity's own
     * intent and returned as an OK result, so the caller can refresh that track, and the menu is
     * redrawn.
     */
    override fun onTrackFavoritesChanged() {
        if (isAlive()) {
            mediaPlayerService?.currentTrack?.let {
                val currentTrack =  savedContentManager.getTrackModel(it.id)
                if (currentTrack != null) {
                    isFavorited = currentTrack.isFavorited
                    val returnIntent = intent.putExtra(TRACK_ID_KEY, currentTrack.id)
                    setResult(Activity.RESULT_OK, returnIntent)
                    invalidateOptionsMenu()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_media_player_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Icon and title both come from isFavorited, which redrawViews refreshes through
        // invalidateOptionsMenu.
        menu.findItem(R.id.action_fave).setIcon(if (isFavorited) R.drawable.playlist_icon_on else R.drawable.playlist_icon_off)
        menu.findItem(R.id.action_fave).setTitle(if (isFavorited) R.string.unfave else R.string.fave)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fave -> fave()
            R.id.action_share -> share()
            R.id.action_show_content_group -> {
                openContentGroup(mediaPlayerService?.currentTrack)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Toggling depends on the app configuration allowing a favourites screen for the current
     * unlock state. The action uses the stored model's flag rather than isFavorited. If the
     * current track is missing from saved content, nothing happens.
     */
    private fun fave() {
        if (AudiojoyApplication.getAppConfig().isFavoritesScreenPresent(isUnlocked())) {
            if (mediaPlayerService != null && mediaPlayerService?.currentTrack != null) {
                mediaPlayerService?.currentTrack?.let {
                    val trackId = it.id
                    val track = savedContentManager.getTrackModel(trackId)
                    if (track != null) {
                        if (track.isFavorited) {
                            savedContentManager.unfaveTrack(track.id)
                            Toast.makeText(this@MediaPlayerActivity, R.string.removed_from_favorites, Toast.LENGTH_SHORT).show()
                        } else {
                            savedContentManager.faveTrack(track.id)
                            Toast.makeText(this@MediaPlayerActivity, R.string.added_to_favorites, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    private fun share() {
        // Builds "<listening_to> <app name> <on_ios_android>" followed by a newline and the short
        // link; the link is also passed separately to the share helper.
        val body = getString(R.string.listening_to) + " " + prefs.appName + " " + getString(R.string.on_ios_android) + "\n" + prefs.appShortLink
        val intent = ShareUtils.getShareIntent(this, getString(R.string.share_title), body, prefs.appShortLink)
        startActivity(intent)
    }

    /**
     * Opens the group's detail screen with the track's contentGroupId as the CONTENT_GROUP_ID_KEY
     * extra. A null track, for example while unbound, does nothing.
     */
    private fun openContentGroup(track: TrackModel?) {
        if (track != null) {
            startActivityForResult(
                    AnkoInternals.createIntent(this, ContentGroupDetailsActivity::class.java,
                            arrayOf(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY to track.contentGroupId)),
                    MainActivity.CONTENT_GROUP_DETAILS_CODE
            )
        }
    }

    /**
     * If a refresh removed the playing track from saved content, playback is paused and a
     * non-cancellable dialog is shown. Its OK button is the only way out, and it closes the player
     * through onBackPressed.
     */
    override fun onContentRefreshed() {
        if (mediaPlayerService != null) {
            val currentTrack = mediaPlayerService?.currentTrack
            if (currentTrack != null && savedContentManager.getTrackModel(currentTrack.id) == null) {
                mediaPlayerService?.pause()
                AlertDialog.Builder(this@MediaPlayerActivity)
                        .setTitle(R.string.track_removed_title)
                        .setMessage(R.string.track_removed)
                        .setPositiveButton(R.string.ok) { dialog, which ->
                            dialog.dismiss()
                            onBackPressed()
                        }.setCancelable(false)
                        .create()
                        .show()
            }
        }
    }

    /**
     * Redraws only the text views, leaving the controller and menu as they are.
     */
    override fun onCurrentTrackInfoChanged(changedTrack: TrackModel) {
        if (isAlive()) {
            setTrackInfoView(changedTrack)
        }
    }

    private fun showNoTrackMessage(type : TrackType) {
        Toast.makeText(this, type.message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        val TRACK_ID_RESULT = 999
        /**
         * Key under which onTrackFavoritesChanged returns the track id in the result intent.
         */
        val TRACK_ID_KEY = "trackIdKey"
    }
}
