/*
 * Shows the tracks of one content group, picked by the id in the launching intent and loaded from
 * savedContentManager. The list uses an unlocked or a locked adapter, depending on isUnlocked. The
 * manager's refresh, favorites and visibility listeners are attached in onResume and detached in
 * onPause, and the small player controller follows onStart and onStop. Tapping a track either
 * hands a track list to playlistManager and opens the media player, or opens the upgrade screen.
 * Results from both screens refresh the adapter, and a toolbar item toggles whether the group is
 * visible in the user's content.
 */
package com.jaltavan.audiojoy.ui.front

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsAdapter
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsLockedAdapter
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsUnlockedAdapter
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.content.ContentRefreshListener
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController
import com.jaltavan.audiojoy.track_playing.TrackType
import com.jaltavan.audiojoy.ui.BaseActivity
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity
import com.jaltavan.audiojoy.upgrade.UpgradeActivity
import kotlinx.android.synthetic.main.activity_content_group_details.*

class ContentGroupDetailsActivity : BaseActivity(), TrackClickedListener, FaveClickedListener, SavedContentManager.TrackFavoritesListener, ContentRefreshListener, SavedContentManager.ContentVisibilityListener {
    // Cached group model. After onCreate it is replaced by updateAdapter and
    // onContentVisibilityChanged, and the menu icon and track taps read this copy.
    private lateinit var contentGroup: ContentGroupModel
    private var contentGroupId: Long = 0
    // Null until setContentGroupDetailsAdapter runs. It is replaced whenever the adapter is
    // rebuilt after a successful upgrade.
    private var adapter: ContentGroupDetailsAdapter? = null

    private var smallMediaPlayerController: SmallMediaPlayerController? = null

    override fun getContentView(): Int {
        return R.layout.activity_content_group_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per activity instance around the embedded small player view. Its lifecycle is
        // driven from onStart and onStop below.
        smallMediaPlayerController = SmallMediaPlayerController(
                this, small_media_player_view, savedContentManager)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra yields id 0, which is passed to the manager unchanged.
        contentGroupId = intent.getLongExtra(CONTENT_GROUP_ID_KEY, 0)
        contentGroup = getContentGroupModel(contentGroupId)

        title = contentGroup.contentGroupShortName

        setContentGroupDetailsAdapter()
    }

    private fun getContentGroupModel(contentGroupId: Long): ContentGroupModel {
        return savedContentManager.getContentGroup(contentGroupId)
    }

    override fun onStart() {
        super.onStart()
        smallMediaPlayerController?.onParentStarted()
    }

    override fun onResume() {
        super.onResume()
        checkIfCurrentGroupExists()
        savedContentManager.addContentRefreshListener(this)
        savedContentManager.setTrackFavoritesListener(this)
        savedContentManager.setContentVisibilityListener(this)
    }

    override fun onPause() {
        super.onPause()
        savedContentManager.removeContentRefreshListener(this)
        savedContentManager.setTrackFavoritesListener(null)
        savedContentManager.setContentVisibilityListener(null)
    }

    private fun setContentGroupDetailsAdapter() {
        // Both adapter kinds get the same data and the same click listeners. Only the choice of
        // class depends on isUnlocked, so rebuilding after an upgrade switches the list from
        // locked to unlocked rendering.
        adapter = if (isUnlocked) {
            ContentGroupDetailsUnlockedAdapter(this, contentGroup.tracks, contentGroup).apply {
                setTrackClickedListener(this@ContentGroupDetailsActivity)
                setFaveClickedListener(this@ContentGroupDetailsActivity)
            }
        } else {
            ContentGroupDetailsLockedAdapter(this, contentGroup.tracks, contentGroup).apply {
                setTrackClickedListener(this@ContentGroupDetailsActivity)
                setFaveClickedListener(this@ContentGroupDetailsActivity)
            }
        }
        content_group_tracks_list?.adapter = adapter
    }

    override fun onStop() {
        super.onStop()
        smallMediaPlayerController?.onParentStopped()
    }

    override fun onFaveClicked(track: TrackModel) {
        if (track.isFavorited) {
            savedContentManager.unfaveTrack(track.id)
        } else {
            savedContentManager.faveTrack(track.id)
        }
        // Re-reads the track from the manager after the toggle, so the row shows the stored
        // favorite state rather than the stale model passed in.
        adapter?.updateItem(savedContentManager.getTrackModel(track.id))
    }

    override fun onTrackClicked(track: TrackModel) {
        // The current track is set before the list. An unlocked user gets the group's full track
        // list, and anyone else gets only freeTracks, so playback cannot move into paid tracks.
        if (isUnlocked || track.isFree) {
            playlistManager.setCurrentTrack(track)
            if (isUnlocked)
                playlistManager.setTrackList(contentGroup.tracks, TrackType.FREE)
            else
                playlistManager.setTrackList(contentGroup.freeTracks, TrackType.PAID)

            val i = Intent(this, MediaPlayerActivity::class.java)
            // The player is started for a result so the track shown last can be refreshed in
            // onActivityResult.
            startActivityForResult(i, MediaPlayerActivity.TRACK_ID_RESULT)
            overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_top)
        } else {
            showUpgradeActivity()
        }
    }

    private fun updateAdapter() {
        // The group is fetched again from the manager, so refreshed tracks and favorites show.
        contentGroup = getContentGroupModel(contentGroupId)
        adapter?.setTracksList(contentGroup.tracks)
    }

    override fun onTrackFavoritesChanged() {
        updateAdapter()
    }

    // The new model becomes the cached group. The result intent carries this group's id so the
    // caller learns which group changed, and invalidateOptionsMenu makes onPrepareOptionsMenu swap
    // the toolbar icon.
    override fun onContentVisibilityChanged(contentGroup: ContentGroupModel) {
        this.contentGroup = contentGroup
        val toastMessage: String = if (contentGroup.iapIsVisible)
            resources.getString(R.string.added_to_my_content)
        else
            resources.getString(R.string.removed_from_my_content)
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK, intent.putExtra(CONTENT_GROUP_ID_KEY, contentGroupId))
        invalidateOptionsMenu()
    }

    private fun showUpgradeActivity() {
        startActivityForResult(Intent(this, UpgradeActivity::class.java), MainActivity.UPGRADE_TO_PREMIUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the upgrade screen returns OK, the list is rebuilt only if isUnlocked now holds.
        // Otherwise the locked adapter stays.
        if (requestCode == MainActivity.UPGRADE_TO_PREMIUM && resultCode == Activity.RESULT_OK)
            if (isUnlocked) {
                setContentGroupDetailsAdapter()
            }

        if (requestCode == MediaPlayerActivity.TRACK_ID_RESULT && resultCode == Activity.RESULT_OK) {
            // If data is null, trackId is null and falls back to 0L before the lookup.
            val trackId = data?.getLongExtra(MediaPlayerActivity.TRACK_ID_KEY, 0)
            adapter?.updateItem(savedContentManager.getTrackModel(trackId ?: 0L))
        }
    }

    private fun checkIfCurrentGroupExists() {
        // Runs on every resume and content refresh. If the group has disappeared, a non-cancelable
        // dialog forces the user to confirm, and the OK button closes this screen.
        if (savedContentManager.checkContentGroupExist(contentGroupId)) {
            title = contentGroup.contentGroupShortName
            updateAdapter()
        } else {
            AlertDialog.Builder(this)
                    .setTitle(R.string.content_group_removed_title)
                    .setMessage(R.string.content_group_removed)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        }
    }

    override fun onContentRefreshed() {
        checkIfCurrentGroupExists()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when the app config allows the explore screen for the current
        // unlock state. Without it, findItem in onPrepareOptionsMenu returns null and the icon
        // update is skipped.
        if (AudiojoyApplication.getAppConfig().isExploreScreenPresent(isUnlocked))
            menuInflater.inflate(R.menu.menu_content_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val addToMyContentItem = menu?.findItem(R.id.action_add_to_my_content)
        // The filled icon means the group is currently visible in the user's content.
        addToMyContentItem?.setIcon(if (contentGroup.iapIsVisible)
            R.drawable.ic_faved
        else
            R.drawable.ic_action_fave)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        if (id == R.id.action_add_to_my_content)
            changeContentGroupVisibility()

        return super.onOptionsItemSelected(item)
    }

    private fun changeContentGroupVisibility() {
        // Requests the opposite of the cached visibility. The field itself changes only when the
        // manager calls onContentVisibilityChanged.
        savedContentManager.setContentGroupVisible(contentGroupId, !contentGroup.iapIsVisible)
        // The first toggle of a group flagged as new also marks it as shown.
        if (contentGroup.isContentGroupIsNew)
            savedContentManager.setNewContentGroupShown(contentGroup.contentGroupId, true)
    }

    companion object {
        /**
         * The same key is read from the launch intent and written into the result intent.
         */
        const val CONTENT_GROUP_ID_KEY = "contentGroupId"
    }
}
