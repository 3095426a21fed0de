/*
 * Builds the RecyclerView rows for a content group in which every non-header row uses the same
 * track layout. Each track row shows the title and a fave icon whose drawable mirrors isFavorited.
 * A tap on the row goes to trackClickedListener, and a tap on the icon goes to
 * faveClickedListener; both listeners are set through setters after construction. Position 0 is
 * the header, and view types for all other positions come from the base adapter.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.utils.TextFormattingUtils

class ContentGroupDetailsUnlockedAdapter(context: Context, tracks: MutableList<TrackModel>, contentGroup: ContentGroupModel)
    : ContentGroupDetailsAdapter(context, tracks, contentGroup, true) {

    private var faveClickedListener: FaveClickedListener? = null
    private var trackClickedListener: TrackClickedListener? = null

    fun setTrackClickedListener(listener: TrackClickedListener) {
        this.trackClickedListener = listener
    }

    fun setFaveClickedListener(listener: FaveClickedListener) {
        this.faveClickedListener = listener
    }

    /**
     * Only position 0 is decided here. onCreateViewHolder treats every non-HEADER type the base
     * returns as a track row.
     */
    override fun getItemViewType(position: Int): Int {
        if(position == 0)
            return HEADER
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == HEADER) {
            val view = LayoutInflater.from(context).inflate(R.layout.content_group_details_header, parent, false)
            return HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_unlocked_track, parent, false)
            return TrackViewHolder(view)
        }
    }

    inner class HeaderViewHolder(itemView: View) : ContentGroupDetailsAdapter.HeaderViewHolder(itemView) {
        override fun init(position: Int) {
            super.init(position)
        }
    }

    inner class TrackViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // Set once per holder creation, since the typeface is the same for every track.
            itemView.findViewById<TextView>(R.id.unlocked_track_name).typeface = TextFormattingUtils.getSemiBoldTypeface(context)
        }

        override fun init(position: Int) {
            itemView.findViewById<TextView>(R.id.unlocked_track_name).text = tracks[getTrackPosition(position)].contentTitle
            val fave = itemView.findViewById<ImageView>(R.id.unlocked_track_fave)
            // Both branches set an image, so a recycled holder never keeps the previous track's
            // icon.
            if(tracks[getTrackPosition(position)].isFavorited)
                fave.setImageResource(R.drawable.playlist_icon_on)
            else
                fave.setImageResource(R.drawable.playlist_icon_off)

            val trackLayout = itemView.findViewById<LinearLayout>(R.id.item_track_unlocked_layout)
            // The NO_POSITION guard skips taps while the row is being removed. The track itself is
            // looked up from the position passed to init when the row was bound.
            trackLayout.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    if(adapterPosition != RecyclerView.NO_POSITION)
                        trackClickedListener?.onTrackClicked(tracks[getTrackPosition(position)])
                }
            })

            // The tap only notifies the listener and does not flip the icon. The icon changes only
            // after the row is rebound with an updated isFavorited.
            fave.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    if(adapterPosition != RecyclerView.NO_POSITION)
                        faveClickedListener?.onFaveClicked(tracks[getTrackPosition(position)])
                }
            })

        }
    }
}
