/*
 * Shows the content groups of one topic in a RecyclerView, with a small media player. The topic id
 * and title come from the launching intent. The list is built from savedContentManager at creation
 * and rebuilt with a new ContentAdapter when a swipe-to-refresh sync finishes. The activity
 * listens to the player controller between onStart and onStop, and to savedContentManager between
 * onResume and onPause, so those callbacks only arrive while it is on screen. Tapping a group
 * opens its details for a result, and the returned group is reloaded; tapping a track hands the
 * group's tracks to playlistManager.
 */
package com.jaltavan.audiojoy.ui.front

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.Toast
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.ContentAdapter
import com.jaltavan.audiojoy.adapters.listeners.ContentGroupClickedListener
import com.jaltavan.audiojoy.adapters.listeners.ContentVisibilityListener
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController
import com.jaltavan.audiojoy.track_playing.TrackType
import com.jaltavan.audiojoy.track_playing.currentTrack
import com.jaltavan.audiojoy.ui.BaseActivity
import org.jetbrains.anko.startActivityForResult
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ContentByTopicActivity : BaseActivity(), ContentGroupClickedListener, TrackClickedListener,
        ContentVisibilityListener, SavedContentManager.ContentVisibilityListener,
        SmallMediaPlayerController.IsPlayingListener {
    private var smallMediaPlayerController: SmallMediaPlayerController? = null

    private var contentByTopicId: Long = 0

    private var adapter: ContentAdapter? = null

    override fun getContentView(): Int = R.layout.fragment_content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smallMediaPlayerController =
                SmallMediaPlayerController(this, findViewById(R.id.small_media_player_view), savedContentManager)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(TOPIC_TITLE)
        // A missing CONTENTS_BY_TOPIC_ID extra leaves the id at 0.
        contentByTopicId = intent.getLongExtra(CONTENTS_BY_TOPIC_ID, 0)
        val contentGroupList = savedContentManager.getContentGroupsListByTopicId(contentByTopicId)
        setContentGroupsListAdapter(contentGroupList)
        findViewById<SwipeRefreshLayout>(R.id.content_swipe_refresh_layout)
                ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // The flag passed is true only when the app config has an explore screen
                        // for the current unlock state and a group order was saved.
                        savedContentManager.syncSavedContentGroups(
                                (AudiojoyApplication.getAppConfig().isExploreScreenPresent(isUnlocked)
                                        && prefs.isContentGroupsOrderSaved))
                        // sync() attaches to the work held in contentSyncing; it subscribes only
                        // when that exists and has not completed.
                        sync()
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        smallMediaPlayerController?.onParentStarted()
        smallMediaPlayerController?.setIsPlayingListener(this)
    }

    public override fun onResume() {
        super.onResume()
        savedContentManager.setContentVisibilityListener(this)
    }

    public override fun onPause() {
        super.onPause()
        savedContentManager.setContentVisibilityListener(null)
    }

    override fun onStop() {
        super.onStop()
        smallMediaPlayerController?.onParentStopped()
        smallMediaPlayerController?.setIsPlayingListener(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refresh the content group returned from the details screen
        if (resultCode == Activity.RESULT_OK && requestCode == MainActivity.CONTENT_GROUP_DETAILS_CODE) {
            val contentGroupId = data?.getLongExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, 0)
            adapter?.updateItem(savedContentManager.getContentGroup(contentGroupId ?: 0L))
        }
    }

    private fun sync() {
        if (savedContentManager.contentSyncing != null && !savedContentManager.contentSyncing!!.hasCompleted()) {
            // The spinner is turned on when the subscription starts and off after success or
            // error. On success the whole adapter is rebuilt from the manager, not updated item by
            // item.
            savedContentManager.contentSyncing!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        findViewById<SwipeRefreshLayout>(R.id.content_swipe_refresh_layout)?.isRefreshing = true
                    }
                    .doAfterTerminate {
                        findViewById<SwipeRefreshLayout>(R.id.content_swipe_refresh_layout)?.isRefreshing = false
                    }
                    .subscribe(
                            {
                                // The sync can finish after the activity is gone, so the list is
                                // only rebuilt while isAlive.
                                if (isAlive) {
                                    setContentGroupsListAdapter(savedContentManager.getContentGroupsListByTopicId(contentByTopicId))
                                }
                            }, {
                        // Errors are only logged, and the list keeps its earlier contents.
                        Log.e(TAG, "", it)
                    })
        }
    }

    private fun setContentGroupsListAdapter(contentGroupList: List<ContentGroupModel>) {
        // Each call makes a new adapter, so all listeners are attached again. The second argument
        // is true while content is locked.
        adapter = ContentAdapter(this, !isUnlocked)
        adapter?.setItems(contentGroupList)
        adapter?.setOnItemClickListener(this)
        adapter?.setPlayClickedListener(this)
        adapter?.setVisibilityChangedListener(this)
        adapter?.setCanChangeVisibilityOnLongClick(true)
        findViewById<RecyclerView>(R.id.content_recycler_view)?.adapter = adapter
    }

    override fun onContentVisibilityChanged(contentGroup: ContentGroupModel) {
        if (isAlive) {
            // The toast text depends on the group's new iapIsVisible value.
            if (contentGroup.iapIsVisible) Toast.makeText(this, R.string.added_to_my_content, Toast.LENGTH_SHORT).show()
            else Toast.makeText(this, R.string.removed_from_my_content, Toast.LENGTH_SHORT).show()
            adapter?.updateItem(contentGroup)
        }
    }

    override fun onChangeVisibilityClicked(itemPosition: Int) {
        // NO_POSITION is for a row no longer bound. The manager flips visibility and reports back
        // through onContentVisibilityChanged while the activity is resumed.
        if (itemPosition != RecyclerView.NO_POSITION) {
            adapter?.items?.get(itemPosition)?.let {
                savedContentManager.setContentGroupVisible(it.contentGroupId, !it.iapIsVisible)
                if (it.isContentGroupIsNew)
                    savedContentManager.setNewContentGroupShown(it.contentGroupId, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listeners stops the adapter from holding this activity after destruction.
        adapter?.setOnItemClickListener(null)
        adapter?.setPlayClickedListener(null)
        adapter?.setVisibilityChangedListener(null)
    }

    override fun onContentGroupClicked(contentGroupClicked: ContentGroupModel) {
        // The CONTENT_GROUP_ID_KEY extra is the key that onActivityResult reads back from the result.
        startActivityForResult<ContentGroupDetailsActivity>(
                MainActivity.CONTENT_GROUP_DETAILS_CODE,
                ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY to contentGroupClicked.contentGroupId
        )
    }

    override fun onTrackClicked(track: TrackModel) {
        val contentGroup = savedContentManager.getContentGroup(track.contentGroupId)
        // The current track is set before the track list is given to playlistManager. Unlocked
        // users get every track of the group; otherwise only its freeTracks.
        playlistManager.currentTrack = track
        if (isUnlocked) playlistManager.setTrackList(contentGroup.tracks, TrackType.FREE)
        else playlistManager.setTrackList(contentGroup.freeTracks, TrackType.PAID)
    }

    override fun onPlayingChanged(contentGroupId: Long, isPlaying: Boolean) {
        // The player controller reports which group is playing so the adapter can mark that row.
        adapter?.setPlayingContentGroup(contentGroupId, isPlaying)
    }

    companion object {
        /**
         * Intent extra keys that callers must use to pass the topic id and the title shown in the
         * action bar.
         */
        val CONTENTS_BY_TOPIC_ID = "appTopicId"
        val TOPIC_TITLE = "topicName"
    }
}
