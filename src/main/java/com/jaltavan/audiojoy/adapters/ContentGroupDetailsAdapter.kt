/*
 * Base adapter for a group's detail list in which adapter position 0 is a header and each later
 * position is one track, so 3 tracks give 4 rows and position 2 maps to track index 1. Subclasses
 * create the holders; binding only calls each holder's init with its adapter position. The header
 * holder sets up its own pager at construction, and tracks change either all at once through
 * setTracksList or one at a time through updateItem.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import me.relex.circleindicator.CircleIndicator

abstract class ContentGroupDetailsAdapter(protected val context: Context,
                                          protected var tracks: MutableList<TrackModel>,
                                          protected var contentGroup: ContentGroupModel, private val isUnlocked : Boolean) : RecyclerView.Adapter<ContentGroupDetailsAdapter.ViewHolder>() {

    /**
     * View-type codes; the private setters leave them readable from outside but not assignable
     * there.
     */
    companion object {
        var FREE_ITEM = 1
            private set
        var PAID_ITEM = 2
            private set
        var HEADER = 3
            private set
    }

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Undoes the header offset; position 0 gives -1, which is not a track index.
     */
    protected fun getTrackPosition(adapterPosition: Int) = adapterPosition - 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.init(position)
    }

    /**
     * Keeps the passed list itself rather than a copy, so later edits the caller makes to it
     * appear here after the next refresh.
     */
    fun setTracksList(tracks: MutableList<TrackModel>) {
        this.tracks = tracks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tracks.size + 1
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun init(position: Int)



    }

    /**
     * The pager adapter is built once per holder from the contentGroup and isUnlocked values
     * current at creation, so init has nothing to rebind.
     */
    open inner class HeaderViewHolder(itemView: View) : ContentGroupDetailsAdapter.ViewHolder(itemView) {
        val adapter: ContentGroupDetailsViewPagerAdapter = ContentGroupDetailsViewPagerAdapter(context, contentGroup, isUnlocked)


        init {

            itemView.findViewById<ViewPager>(R.id.content_group_view_pager).adapter = adapter
            itemView.findViewById<CircleIndicator>(R.id.indicator_for_view_pager).setViewPager(itemView.findViewById(R.id.content_group_view_pager))

        }

        override fun init(position: Int) {}
    }



    /**
     * Finds the track by equals through indexOf and swaps in the passed instance; a null track or
     * one not in the list changes nothing.
     */
    fun updateItem(track : TrackModel?){
        if(track != null) {

            if (tracks.indexOf(track) >= 0) {
                tracks[tracks.indexOf(track)] = track;
                // Adapter positions are shifted by one because of the header
                notifyItemChanged(tracks.indexOf(track) + 1)
            }
        }
    }
}
