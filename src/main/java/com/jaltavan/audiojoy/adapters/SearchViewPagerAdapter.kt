/*
 * Shows search results on two pages, one for content groups and one for tracks; each page is a
 * RecyclerView inside an inflated container layout. The adapter keeps its own copies of both
 * result lists. setGroups and setTracks replace those copies and push them into the page's
 * SearchResultsAdapter once that page exists. instantiateItem builds a fresh SearchResultsAdapter
 * for each page, fills it from the stored list and hands it the stored click listener. Drag
 * scrolls on any page are reported to that same listener.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.api.dto.SearchType
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel

class SearchViewPagerAdapter(private val context: Context) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)
    private val groups = ArrayList<ContentGroupModel>()
    private val tracks = ArrayList<TrackModel>()
    private var groupsAdapter: SearchResultsAdapter<ContentGroupModel>? = null
    private var tracksAdapter: SearchResultsAdapter<TrackModel>? = null
    /**
     * Only read when a page is instantiated, so a listener set afterwards does not reach adapters
     * already created.
     */
    private var listener: SearchResultsAdapter.SearchResultClickedListener? = null




    fun setSearchClickedListener(listener: SearchResultsAdapter.SearchResultClickedListener?) {
        this.listener = listener
    }



    /**
     * groupsView is the groups page's view and may be null; then only the stored list and any
     * existing adapter change. An empty list shows the not_found label, for example.
     */
    fun setGroups(list: List<ContentGroupModel>, groupsView: View?) {
        this.groups.clear()
        this.groups.addAll(list)
        groupsAdapter?.setSearchResults(this.groups)
        groupsView?.findViewById<TextView>(R.id.not_found)?.visibility = if (this.groups.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setTracks(list: List<TrackModel>, tracksView: View?) {
        this.tracks.clear()
        this.tracks.addAll(list)
        tracksAdapter?.setSearchResults(this.tracks)
        tracksView?.findViewById<TextView>(R.id.not_found)?.visibility = if (this.tracks.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * A page's key object is the root layout returned by instantiateItem, so a page matches only
     * its own view.
     */
    override fun isViewFromObject(view: View?, viewObject: Any?): Boolean = view == viewObject

    override fun getCount(): Int =  TABS_COUNT

    /**
     * The title comes from the SearchType constant at that ordinal; a position past the enum's
     * size throws.
     */
    override fun getPageTitle(position: Int): String = SearchType.values()[position].getTypeName()

    override fun instantiateItem(container: ViewGroup?, position: Int): Any{
        val layout = inflater.inflate(R.layout.recycler_view_container, container, false)
        // The branch is chosen by comparing the title to each type's name, so a position matching
        // neither gets a page without an adapter.
        when(getPageTitle(position)){
            SearchType.TYPE_CONTENT_GROUP.getTypeName() -> {
                groupsAdapter = SearchResultsAdapter(context)
                groupsAdapter?.setSearchResults(groups)
                layout.findViewById<RecyclerView>(R.id.recycler_view).adapter = groupsAdapter
                groupsAdapter?.setOnItemClickListener(listener)
                layout.findViewById<TextView>(R.id.not_found).visibility = if(groups.isEmpty()) View.VISIBLE else View.GONE
            }
            SearchType.TYPE_TRACK.getTypeName() ->{
                tracksAdapter = SearchResultsAdapter(context)
                tracksAdapter?.setSearchResults(tracks)
                layout.findViewById<RecyclerView>(R.id.recycler_view).adapter = tracksAdapter
                tracksAdapter?.setOnItemClickListener(listener)
                layout.findViewById<TextView>(R.id.not_found).visibility = if(tracks.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        layout.tag = position
        layout.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // Fires only on the change to SCROLL_STATE_DRAGGING, i.e. a touch drag, not idle
                // or settling states.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    listener?.onScrolled()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        container?.addView(layout, 0)
        return layout
    }


    override fun destroyItem(container: ViewGroup?, position: Int, view : Any?) {
        container?.removeView(view as View)
    }


    companion object {
        val GROUPS_POSITION = 0
        var TRACKS_POSITION = 1

        /**
         * Fixed page count; getPageTitle needs at least this many SearchType constants.
         */
        private var TABS_COUNT = 2

    }
}
