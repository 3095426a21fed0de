/*
 * Lists favourite tracks in a RecyclerView, building on BaseEditableItemsAdapter for items,
 * isInEditMode, visibilityListener and the ViewHolder base. Each bind lays a row out for normal
 * mode or for edit mode. In normal mode a tap on the row reports the track to
 * TrackClickedListener. In edit mode the unfavourite and reorder icons show and row taps are
 * ignored. Unfavouriting first passes the position to visibilityListener, then removes the track
 * from items and animates the removal.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.model.TrackModel

class FavoriteTracksAdapter(private val context: Context) : BaseEditableItemsAdapter<TrackModel>() {

    private var trackClickedListener: TrackClickedListener? = null

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    fun setTrackClickedListener(listener: TrackClickedListener?) {
        this.trackClickedListener = listener
    }

    /**
     * Uses the track's own id rather than its position, so a row's id follows its track when items
     * move or are removed.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_favorited_track, parent, false)
        return TrackViewHolder(itemView)
    }

    /**
     * getReorderIcon gives the base class the drag handle, and init runs on every bind to set
     * every view from the item and the current isInEditMode.
     */
    inner class TrackViewHolder(itemView: View): ViewHolder(itemView) {
        private val reorderIcon = itemView.findViewById<ImageView>(R.id.reorder_icon)

        override fun getReorderIcon(): ImageView? {
            return reorderIcon
        }

        override fun init(item: TrackModel) {
            itemView.findViewById<TextView>(R.id.track_favorited_name)?.text = item.contentTitle
            // in_content_group_name is a format string that takes contentGroupShortName as its
            // argument.
            itemView.findViewById<TextView>(R.id.track_favorite_group_name)?.text = String.format(context.getString(R.string.in_content_group_name), item.contentGroupShortName)
            // While isLoading is true the spinner shows and the saved-locally icon turns
            // INVISIBLE, which keeps its space in the layout.
            itemView.findViewById<ProgressBar>(R.id.track_favorited_progress)?.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.track_favorited_saved_locally)?.visibility = if (item.isLoading) View.INVISIBLE else View.VISIBLE
            // Edit mode hides the download container and shows the unfave and reorder icons.
            itemView.findViewById<FrameLayout>(R.id.track_favorite_download_container)?.visibility = if (isInEditMode) View.GONE else View.VISIBLE
            itemView.findViewById<ImageView>(R.id.track_favorited_unfave)?.visibility = if (isInEditMode) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.reorder_icon)?.visibility = if (isInEditMode) View.VISIBLE else View.GONE

            // Each bind sets fresh listeners that replace the old ones, and the track is looked up
            // by adapterPosition at tap time.
            itemView.findViewById<LinearLayout>(R.id.item_track_favorited_layout).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION && !isInEditMode) {
                    trackClickedListener?.onTrackClicked(items[adapterPosition])
                }
            }

            // Order matters here. visibilityListener receives the position while the track is
            // still in items, and after removeAt that index points to the next track.
            itemView.findViewById<ImageView>(R.id.track_favorited_unfave).setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    visibilityListener?.onChangeVisibilityClicked(adapterPosition)
                    items.removeAt(adapterPosition)
                    // Only this row animates out and the rows after it move up by one, instead of
                    // a full refresh.
                    notifyItemRemoved(adapterPosition)
                }
            }
        }
    }
}
