/*
 * Shows the user's saved content groups in a swipe-to-refresh list whose order can be changed by
 * dragging in edit mode. On view creation the locally saved groups are shown at once, and an
 * unfinished sync observable from savedContentManager can later replace them. Each rebuild creates
 * a new adapter, sorts the saved groups by the stored order and puts unseen groups on top. Edit
 * mode attaches the drag helper and turns off refreshing. On pause it leaves edit mode and saves
 * the current order to prefs.
 */
package com.jaltavan.audiojoy.ui.front

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.ContentAdapter
import com.jaltavan.audiojoy.adapters.listeners.ContentGroupClickedListener
import com.jaltavan.audiojoy.adapters.listeners.ContentVisibilityListener
import com.jaltavan.audiojoy.adapters.listeners.ItemTouchHelperAdapter
import com.jaltavan.audiojoy.adapters.listeners.OnStartDragListener
import com.jaltavan.audiojoy.adapters.listeners.SimpleItemTouchHelperCallback
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.TrackType
import kotlinx.android.synthetic.main.fragment_content.*
import org.jetbrains.anko.appcompat.v7.setTitleResource
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections

class ContentFragment : BaseFragmentWithEditableList<ContentGroupModel>(), OnStartDragListener,
		ContentGroupClickedListener, TrackClickedListener, ContentVisibilityListener {

	override fun getContentView(): Int = R.layout.fragment_content

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu is not called, so the edit menu never appears.
		setHasOptionsMenu(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		sync()
		handleRefreshing()

		go_to_explore_screen.setOnClickListener {
			(activity as? MainActivity)?.onScreenChosen(ScreenType.EXPLORE_SCREEN)
		}

		val savedContentGroupList = savedContentManager.visibleAndNotNewContentGroups
		setContentGroupsListAdapter(savedContentGroupList)
		// The empty state is only decided once syncing has finished, so an empty saved list does
		// not show it while data may still arrive.
		if (savedContentManager.contentSyncing != null && savedContentManager.contentSyncing.hasCompleted()) {
			handleNoContentsVisibility(savedContentManager.visibleContentGroups.size)
		}

	}

	override fun onResume() {
		super.onResume()
		// A sync that ended while the fragment was paused leaves the indicator on; this clears it.
		if (savedContentManager.contentSyncing != null && savedContentManager.contentSyncing.hasCompleted()) {
			setRefreshing(false)
		}
	}

	private fun sync() {
		// Only subscribes when a sync exists and is still running. Work runs on the io scheduler
		// and results arrive on the main thread. The indicator turns on at subscribe and off after
		// success or error.
		if (savedContentManager.contentSyncing != null && !savedContentManager.contentSyncing.hasCompleted()) {
			savedContentManager.contentSyncing.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe { setRefreshing(true) }
					.doAfterTerminate { setRefreshing(false) }
					.subscribe({ contentGroupsList ->
						if (isVisible) {
							// In edit mode the list is not rebuilt, so the order being dragged is
							// not lost. An empty result also keeps the current list.
							if (!isInEditMode && !contentGroupsList.isEmpty()) {
								setContentGroupsListAdapter(contentGroupsList)
							}
							handleNoContentsVisibility(savedContentManager.visibleContentGroups.size)
							// Rebuilds the menu, since whether the edit item shows depends on the
							// adapter's items.
							activity.invalidateOptionsMenu()
						}
					}) { Log.e(TAG, "Error while syncing content") }
		}
	}

	private fun handleRefreshing() {
		// Swipe refresh is off while editing. showEditModeView calls this again on each mode
		// change.
		if (isInEditMode) {
			content_swipe_refresh_layout.isEnabled = false
		} else {
			content_swipe_refresh_layout.isEnabled = true
			content_swipe_refresh_layout?.setOnRefreshListener {
				savedContentManager.syncSavedContentGroups(false)
				sync()
			}
		}
	}

	private fun setRefreshing(refreshing: Boolean) {
		// Posted to the view's queue. The null-safe calls skip it when the view is already gone.
		content_swipe_refresh_layout?.post { content_swipe_refresh_layout?.isRefreshing = refreshing }
	}

	private fun setContentGroupsListAdapter(contentGroupList: List<ContentGroupModel>) {
		// The saved groups are sorted first. New groups are added above them afterwards, so their
		// position is never taken from the stored order.
		val contentGroups = reOrderContentGroups(contentGroupList)
		val newContentGroups = savedContentManager.visibleAndNewContentGroups

		adapter = ContentAdapter(activity, !isUnlocked)
		adapter?.setItems(contentGroups)
		(adapter as? ContentAdapter)?.addItemsToTheTop(newContentGroups)
		(adapter as? ContentAdapter)?.setOnItemClickListener(this)
		(adapter as? ContentAdapter)?.setPlayClickedListener(this)
		adapter?.setVisibilityChangedListener(this)
		adapter?.setOnStartDragListener(this)

		content_recycler_view?.adapter = adapter

		// Needs the adapter to implement ItemTouchHelperAdapter, otherwise the cast throws. The
		// helper is only attached to the list by showEditModeView(true).
		val callback = SimpleItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
		itemTouchHelper = ItemTouchHelper(callback)
	}

	private fun handleNoContentsVisibility(size: Int) {
		// If there is no explore screen, the empty-state views are never switched.
		if (!AudiojoyApplication.getAppConfig().isExploreScreenPresent(isUnlocked)) return
		
		val isContentGroups = size != 0
		no_content_groups_view?.visibility = if (isContentGroups) View.GONE else View.VISIBLE
		content_groups_container?.visibility = if (isContentGroups) View.VISIBLE else View.GONE

		// An empty list leaves edit mode, and the refreshed menu drops the edit item.
		if (!isContentGroups) showEditModeView(false)

		if (!isContentGroups) {
			activity.invalidateOptionsMenu()
		}
	}

	private fun saveContentGroupsOrder() {
		val list = adapter?.items ?: emptyList()
		// New groups are left out, so only the ids of groups already shown are stored, in the
		// adapter's current order.
		val newList = list.filter { !it.isContentGroupIsNew }.map { it.contentGroupId }
		prefs.saveContentGroupsOrder(newList)
	}

	private fun makeAllContentsInvisible() {
		// Hides every visible group and marks new ones as shown, so they do not come back on top
		// next time.
		adapter?.items?.filter { it.iapIsVisible }?.forEach { savedContentManager.setContentGroupVisible(it.contentGroupId, false) }
		adapter?.items?.filter { it.isContentGroupIsNew }?.forEach { savedContentManager.setNewContentGroupShown(it.contentGroupId, true) }
		adapter?.setItems(emptyList())

		handleNoContentsVisibility(adapter?.itemCount ?: 0)
		activity.invalidateOptionsMenu()

		Toast.makeText(activity, R.string.content_groups_hidden, Toast.LENGTH_LONG).show()
	}

	// Swaps each group towards the position stored in the saved order
	private fun reOrderContentGroups(contentGroups: List<ContentGroupModel>): List<ContentGroupModel> {
		// Changes the given list in place. For example, with [A,B] and saved order [B,A], A at 0
		// is swapped with 1 to give [B,A]. Then B is at 0 and its saved index is 0, so nothing
		// changes. Ids not in the saved order give -1 and are skipped, as are saved positions past
		// the list size.
		val contentGroupsIdWithOrder = prefs.contentGroupsOrder
		contentGroups.forEach {
			val i = contentGroups.indexOf(it)
			val j = contentGroupsIdWithOrder.indexOf(it.contentGroupId)
			if (i in 0 until contentGroups.size && j in 0 until contentGroups.size) {
				Collections.swap(contentGroups, i, j)
			}
		}
		return contentGroups
	}

	override fun onChangeVisibilityClicked(itemPosition: Int) {
		adapter?.items?.get(itemPosition)?.let {
			// Flips the stored visibility. A new group is also marked as shown.
			savedContentManager.setContentGroupVisible(it.contentGroupId, !it.iapIsVisible)
			if (it.isContentGroupIsNew) {
				savedContentManager.setNewContentGroupShown(it.contentGroupId, true)
			}
		}
		// Passes the item count minus one, so with one item left the empty state is shown.
		handleNoContentsVisibility(adapter?.items?.let { it.size - 1 } ?: 0)
	}

	override fun onPause() {
		super.onPause()
		showEditModeView(false)
		// Leaving edit mode first detaches the drag helper. Then the order shown is saved.
		saveContentGroupsOrder()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		(adapter as? ContentAdapter)?.setOnItemClickListener(null)
		(adapter as? ContentAdapter)?.setPlayClickedListener(null)
		adapter?.setVisibilityChangedListener(null)
		adapter?.setOnStartDragListener(null)
	}

	override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
		itemTouchHelper?.startDrag(viewHolder)
	}

	override fun showEditModeView(isEdit: Boolean) {
		super.showEditModeView(isEdit)
		val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)

		if (isEdit) {
			toolbar?.setTitleResource(R.string.title_editing)
			itemTouchHelper?.attachToRecyclerView(content_recycler_view)
		} else {
			// Restores the screen title only if the toolbar has none or still shows the editing
			// title.
			if (toolbar?.title == null || toolbar.title == getString(R.string.title_editing)) {
				val screen = AudiojoyApplication.getAppConfig().getScreen(ScreenType.CONTENT_SCREEN)
				toolbar?.title = screen?.title
			}
			itemTouchHelper?.attachToRecyclerView(null)
		}

		handleRefreshing()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		if (AudiojoyApplication.getAppConfig().isExploreScreenPresent(isUnlocked)) {
			if (!isInEditMode) {
				// The edit item is inflated only when the explore screen exists, edit mode is off
				// and the list has items.
				if (!adapter?.items.isNullOrEmpty()) {
					inflater.inflate(R.menu.menu_edit_list, menu)
				}
			}
		}
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		if (item?.itemId == R.id.action_edit) {
			showEditModeView(true)
		} else if (item?.itemId == R.id.action_remove_all) {
			makeAllContentsInvisible()
		} else if (item?.itemId == android.R.id.home) {
			activity.onBackPressed()
		}

		// Every branch still returns the superclass result.
		return super.onOptionsItemSelected(item)
	}

	override fun onContentGroupClicked(contentGroupClicked: ContentGroupModel) {
		val intent = Intent(activity, ContentGroupDetailsActivity::class.java)
		intent.putExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, contentGroupClicked.contentGroupId)

		startActivityForResult(intent, RC_CONTENT_GROUP_DETAILS)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == RC_CONTENT_GROUP_DETAILS) {
				// If the extra is missing the id is 0; it is null only when no data Intent came
				// back.
				val hidedContentGroupId = data?.getLongExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, 0)
				if (hidedContentGroupId != null) {
					val hidedContentGroup = savedContentManager.getContentGroup(hidedContentGroupId)
					// The details screen may have hidden the group. If so it is removed and the
					// empty state is checked; otherwise the item is refreshed.
					if (!hidedContentGroup.iapIsVisible) {
						adapter?.removeItem(hidedContentGroup)
						handleNoContentsVisibility(adapter?.itemCount ?: 0)
					} else {
						adapter?.updateItem(hidedContentGroup)
					}
				}
			}
		}
	}

	override fun onTrackClicked(track: TrackModel) {
		val contentGroup = savedContentManager.getContentGroup(track.contentGroupId)
		// Unlocked users get all of the group's tracks, others only its free tracks. The clicked
		// track then becomes current.
		if (isUnlocked) {
			playlistManager.setTrackList(contentGroup.tracks, TrackType.FREE)
		} else {
			playlistManager.setTrackList(contentGroup.freeTracks, TrackType.PAID)
		}
		playlistManager.setCurrentTrack(track)
	}

	override fun setSmallPlayerVisibility(isVisible: Boolean) {

	}

	override fun onPlayingChanged(contentGroupId: Long, isPlaying: Boolean) {
		super.onPlayingChanged(contentGroupId, isPlaying)
		(adapter as? ContentAdapter)?.setPlayingContentGroup(contentGroupId, isPlaying)
	}

	companion object {
		private const val TAG = "ContentFragment"
		/**
		 * Request code that onActivityResult checks for.
		 */
		private const val RC_CONTENT_GROUP_DETAILS = 83
	}
}
