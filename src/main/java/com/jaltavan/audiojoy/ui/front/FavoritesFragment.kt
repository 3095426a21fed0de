/*
 * Shows the user's favorited tracks in a list, lets them reorder it by dragging in edit mode,
 * clear it from the menu, and open a track in the media player. Each onResume reads the tracks
 * from savedContentManager, sorts them by the id order stored in prefs, and shows either the list
 * or an empty-state text. Each onPause leaves edit mode and writes the adapter's current order
 * back to prefs. The adapter reports clicks, drag starts and visibility taps back to this
 * fragment. savedContentManager reports loaded tracks only between onResume and onPause, while
 * this fragment is registered as its listener.
 */
package com.jaltavan.audiojoy.ui.front

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.FavoriteTracksAdapter
import com.jaltavan.audiojoy.adapters.listeners.ContentVisibilityListener
import com.jaltavan.audiojoy.adapters.listeners.ItemTouchHelperAdapter
import com.jaltavan.audiojoy.adapters.listeners.OnStartDragListener
import com.jaltavan.audiojoy.adapters.listeners.SimpleItemTouchHelperCallback
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils
import com.jaltavan.audiojoy.content.SavedContentManager
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.TrackType
import com.jaltavan.audiojoy.track_playing.currentTrack
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity
import org.jetbrains.anko.appcompat.v7.setTitleResource
import java.util.Collections

/**
 * List of tracks added to favorite content items
 * + Favorite item positions in the list can be managed by Editing mode
 * + Favorite tracks list can be emptied by clicking menu button
 */

class FavoritesFragment : BaseFragmentWithEditableList<TrackModel>(),
        ContentVisibilityListener,
        TrackClickedListener,
        OnStartDragListener,
        SavedContentManager.TrackLoadedListener
{
	
    // Left empty, so requests to show or hide the small player have no effect on this screen.
    override fun setSmallPlayerVisibility( isVisible: Boolean) {
    
    }
	
    override fun getContentView(): Int
	        = R.layout.fragment_favorites
    
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
	
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }
    
    
    override fun onViewCreated( view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    	
        // Runs after the view exists because the adapter is attached to the recycler view found in
        // it.
        setFavoriteTrackListAdapter()
    }
    
    
    override fun onResume() {
        super.onResume()
    	
        // Registered only while resumed; each loaded track then refreshes its row through
        // updateTrack.
        savedContentManager.setTrackLoadedListener(this)
    	
        val items = savedContentManager.favoritedTracks
	
	    view?.findViewById<TextView>(R.id.no_favorites_text_view)?.visibility =
			    if (items.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<RecyclerView>(R.id.favorites_recycler_view)?.visibility =
			    if (items.isEmpty()) View.GONE else View.VISIBLE
        // Hides the options menu when there is nothing to edit or remove.
        setMenuVisibility(items.isNotEmpty())
    
        // Reloaded on every resume, so favorites changed on other screens show up here.
        setFavoriteTracksList(items)
    }
    
    override fun onPause() {
        super.onPause()
    	
        savedContentManager.setTrackLoadedListener(null)
        
        // Leaving edit mode first restores the title and detaches dragging, then the order the
        // user ended with is saved.
        showEditModeView(false)
        saveFavoriteTracksOrder()
    }
    
    
    override fun onDestroyView() {
        super.onDestroyView()
    	
        // Clears every adapter callback so the adapter no longer refers to this fragment once its
        // view is gone.
        adapter?.visibilityChangedListener = null
        (adapter as? FavoriteTracksAdapter)?.setTrackClickedListener(null)
        adapter?.onStartDragListener = null
    }
    
    
    private fun saveFavoriteTracksOrder() {
        // With no adapter, an empty order is saved.
        val currentList = adapter?.items ?: emptyList()
        prefs.saveFavoriteTracksOrder(currentList.map { track ->  track.id })
    }
    
    private fun setFavoriteTrackListAdapter() {
        adapter = FavoriteTracksAdapter(activity)
        adapter?.visibilityChangedListener = this
        (adapter as? FavoriteTracksAdapter)?.setTrackClickedListener(this)
        adapter?.onStartDragListener = this
        view?.findViewById<RecyclerView>(R.id.favorites_recycler_view)?.adapter = adapter
    	
        // The touch helper is built here but only attached to the list while in edit mode.
        val callback = SimpleItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
    }
    
    private fun setFavoriteTracksList( items: List<TrackModel>) {
        adapter?.items = reOrderFavoriteTracks(items)
    }
    
    // Each track whose id has a stored position is swapped from its current index to that
    // position, provided both indexes are in range. Collections.swap changes the passed list in
    // place, and that same list is returned. Example: items [A,B,C] with stored order [C,A,B]: A
    // moves from 0 to 1 giving [B,A,C], B moves from 0 to 2 giving [C,A,B], and C stays at 0.
    // Stored ids of tracks no longer in items are left out, so they shift no position.
    private fun reOrderFavoriteTracks( items: List<TrackModel>): List<TrackModel> {
        val tracksIdWithOrder = prefs.favoriteTracksOrder.filter { id -> items.any { it.id == id } }
    	
        val sortedTracks = mutableListOf<TrackModel>()
                
        items.forEach { track ->  
            if (tracksIdWithOrder.contains(track.id))
                sortedTracks.add(track)
        }
    
        sortedTracks.forEach { track ->  
            val fromPosition = items.indexOf(track)
            val toPosition = tracksIdWithOrder.indexOf(track.id)
            
            if (fromPosition in 0 until items.size && toPosition in 0 until items.size)
                Collections.swap(items, fromPosition, toPosition)
        }
        
        return items
    } 
    
    
    private fun removeAllTracksFromFavorite() {
        // Unfaves every track currently shown, then switches straight to the empty state without
        // reloading.
        savedContentManager.unfaveTracks(adapter?.items)
        
        view?.findViewById<TextView>(R.id.no_favorites_text_view)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.favorites_recycler_view)?.visibility = View.GONE
        setMenuVisibility(false)
    
        adapter?.items = emptyList()
        Toast.makeText(activity, R.string.favorite_tracks_removed, Toast.LENGTH_LONG).show()
    }
    
    
    private fun updateTrack( trackId: Long) {
        // Replaces the row with the model savedContentManager now holds for that id.
        adapter?.updateItem(savedContentManager.getTrackModel(trackId))
    }
    
    
    override fun onCreateOptionsMenu( menu: Menu, inflater: MenuInflater) {
        // The edit and remove-all items are offered only outside edit mode.
        if (!isInEditMode) inflater.inflate(R.menu.menu_edit_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    
    override fun onOptionsItemSelected( item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_edit        -> showEditModeView(true)
            R.id.action_remove_all  -> removeAllTracksFromFavorite()
            android.R.id.home       -> activity.onBackPressed()
        }
    	
        // Always defers to the base class, so it returns the base result even for items handled
        // above.
        return super.onOptionsItemSelected(item)
    }
    
    
    override fun showEditModeView( isEdit: Boolean) {
        val toolbar = activity.findViewById<View>(R.id.toolbar) as? Toolbar
        
        if (isEdit) {
            toolbar?.setTitleResource(R.string.title_editing)
      
            itemTouchHelper?.attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.favorites_recycler_view))
        }
        else {
            // Restores the title only if it is unset or still the editing title, so a title set
            // elsewhere is left alone.
            if (toolbar != null && (toolbar.title == null || toolbar.title.equals(getString(R.string.title_editing)))) {
                // The screen title comes from the app config, and a missing screen entry sets a
                // null title.
                val title = AudiojoyApplication.getAppConfig().getScreen(ConfigUtils.ScreenType.FAVORITES_SCREEN)?.title
                toolbar.title = title
            }
            
            // Detaching the helper turns off drag reordering.
            itemTouchHelper?.attachToRecyclerView(null)
        }
        
        super.showEditModeView(isEdit)
    }
    
    
    override fun onStartDrag( viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }
    
    
    override fun onTrackClicked( track: TrackModel) {
        playlistManager.currentTrack = track
        // The whole displayed list, in its current order, becomes the playlist tagged as FAVORITE,
        // with the clicked track as current.
        adapter?.items?.let { playlistManager.setTrackList(it, TrackType.FAVORITE) }
    	
        val intent = Intent(activity, MediaPlayerActivity::class.java)
        startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_top)
    }
    
    override fun onTrackLoaded( trackId: Long) {
        updateTrack(trackId)
    }
    
    override fun onChangeVisibilityClicked( itemPosition: Int) {
        // Returns early when there is no adapter; otherwise the row's track id is unfaved.
        val trackId = adapter?.getItemId(itemPosition) ?: return
        savedContentManager.unfaveTrack(trackId)
    }
}
