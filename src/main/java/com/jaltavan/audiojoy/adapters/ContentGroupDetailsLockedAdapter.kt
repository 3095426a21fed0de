/*
 * Builds the RecyclerView rows for a content group whose tracks can be either free or not.
 * Position 0 is a header, and every other position is mapped through getTrackPosition to an entry
 * in tracks. That track's isFree flag chooses between the free-track layout and the locked-track
 * layout. Both kinds of row share one holder. A tap on a row hands the track to
 * trackClickedListener. A long press on a free row opens a popup to fave or unfave the track,
 * which reports to faveClickedListener. Both listeners are optional and are injected through
 * setters after construction; until one is set, the events it would receive are dropped.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.utils.TextFormattingUtils

class ContentGroupDetailsLockedAdapter(context: Context, tracks: MutableList<TrackModel>, contentGroup: ContentGroupModel)
    : ContentGroupDetailsAdapter(context, tracks, contentGroup, false) {

    /**
     * Stays null until setFaveClickedListener runs, so choosing a popup item before then does
     * nothing.
     */
    private var faveClickedListener: FaveClickedListener? = null
    private var trackClickedListener: TrackClickedListener? = null

    fun setTrackClickedListener(listener: TrackClickedListener?) {
        this.trackClickedListener = listener
    }

    fun setFaveClickedListener(listener: FaveClickedListener) {
        this.faveClickedListener = listener
    }

    /**
     * The view type is chosen from the track's current isFree value at the moment of asking. If
     * that flag changes, the row needs to be rebound to pick the other layout.
     */
    override fun getItemViewType(position: Int): Int {
        if(position == 0)
            return HEADER

        val trackPosition = getTrackPosition(position)
        if(tracks[trackPosition].isFree)
            return FREE_ITEM
        return PAID_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == HEADER) {
            val view = layoutInflater.inflate(R.layout.content_group_details_header, parent, false)
            return HeaderViewHolder(view)
        } else {
            // Any view type other than HEADER and FREE_ITEM also falls through to the locked
            // layout.
            val view: View
            if (viewType == FREE_ITEM)
                view = layoutInflater.inflate(R.layout.item_free_track, parent, false)
            else if (viewType == PAID_ITEM)
                view = layoutInflater.inflate(R.layout.item_locked_track, parent, false)
            else
                view = layoutInflater.inflate(R.layout.item_locked_track, parent, false)

            // Free and paid rows both use this holder, so both layouts must contain
            // item_locked_track_name and item_locked_track_layout, or the findViewById calls in
            // the holder get null.
            return TrackViewHolder(view)
        }
    }

    /**
     * Adds nothing beyond the base header binding.
     */
    inner class HeaderViewHolder(itemView: View) : ContentGroupDetailsAdapter.HeaderViewHolder(itemView) {
        override fun init(position: Int) {
            super.init(position)
        }
    }

    inner class TrackViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // The typeface is applied once when the holder is created, not on every bind, because
            // it never varies per track.
            itemView.findViewById<TextView>(R.id.item_locked_track_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)
        }

        override fun init(position: Int) {
            itemView.findViewById<TextView>(R.id.item_locked_track_name).text = tracks[getTrackPosition(position)].contentTitle
            val trackLayout = itemView.findViewById<LinearLayout>(R.id.item_locked_track_layout)
            // A new listener replaces the previous one each time the row is bound. Clicks
            // therefore always resolve the track from the live adapterPosition, not from the
            // position captured at bind time.
            trackLayout.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is NO_POSITION while the row is being removed or rebound, and
                    // indexing with it would pick the wrong track or throw.
                    if(adapterPosition != RecyclerView.NO_POSITION && trackClickedListener != null)
                        trackClickedListener?.onTrackClicked(tracks[getTrackPosition(adapterPosition)])
                }
            })
            // Only free tracks offer the fave/unfave popup on long click
            if(adapterPosition != RecyclerView.NO_POSITION && tracks[getTrackPosition(adapterPosition)].isFree) {
                trackLayout.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        // A long press while the row has no position is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) return false

                        // The popup is anchored to the whole row view, not to the text.
                        val popupMenu = PopupMenu(context, itemView)
                        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(item: MenuItem?): Boolean {
                                // Both menu ids report the same call with the same track. The
                                // listener receives only the track and not which of the two
                                // actions was picked.
                                when (item!!.getItemId()) {
                                    R.id.action_fave_track -> if (faveClickedListener != null)
                                        faveClickedListener!!.onFaveClicked(tracks[getTrackPosition(getAdapterPosition())])

                                    R.id.action_unfave_track -> if (faveClickedListener != null)
                                        faveClickedListener!!.onFaveClicked(tracks[getTrackPosition(getAdapterPosition())])
                                }
                                // Returns true for any menu item, including unmatched ids, so the
                                // click is always treated as handled.
                                return true
                            }
                        })

                        // The menu is picked from isFavorited at press time, so the popup offers
                        // the opposite of the track's current state.
                        if(tracks[getTrackPosition(adapterPosition)].isFavorited)
                            popupMenu.inflate(R.menu.menu_track_unfave_item)
                        else
                            popupMenu.inflate(R.menu.menu_track_fave_item)

                        popupMenu.show()

                        // Returning true consumes the long press, so the row's ordinary click does
                        // not also fire.
                        return true
                    }
                })
            }
        }
    }
}
