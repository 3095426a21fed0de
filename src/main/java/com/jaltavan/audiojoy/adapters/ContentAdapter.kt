/*
 * Backs a RecyclerView list of content groups on top of the base editable-items adapter, which
 * supplies items, isInEditMode and visibilityListener. Callers register click and play listeners
 * and the long-click flag; each bind in ViewHolder.init then reads those fields and the adapter's
 * locked flag to set badges, icons and listeners for one row. The list is changed in place by
 * addItemsToTheTop, setPlayingContentGroup and the hide button, and each change is followed by a
 * notify call so rows rebind. Views are recycled, so each bind sets both branches of every
 * visibility, translation and long-click listener instead of relying on layout defaults.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.listeners.ContentGroupClickedListener
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.utils.TextFormattingUtils
import com.jaltavan.audiojoy.utils.pxFromDp

/**
 * locked decides whether rows show their play icon; context is used for inflating rows, Glide
 * loads, typefaces and popup menus.
 */
class ContentAdapter(private val context: Context, private val locked: Boolean) : BaseEditableItemsAdapter<ContentGroupModel>() {

    private var contentGroupClickedListener: ContentGroupClickedListener? = null
    private var playClickedListener: TrackClickedListener? = null

    /**
     * Read only at bind time, and the setter does not notify, so a change reaches only rows bound
     * afterwards unless the caller refreshes the list.
     */
    private var canChangeVisibilityOnLongClick = false
    private val layoutInflater = LayoutInflater.from(context)

    fun setCanChangeVisibilityOnLongClick(canShown: Boolean) {
        canChangeVisibilityOnLongClick = canShown
    }

    fun setOnItemClickListener(listener: ContentGroupClickedListener?) {
        contentGroupClickedListener = listener
    }

    fun setPlayClickedListener(listener: TrackClickedListener?){
        playClickedListener = listener
    }

    /**
     * Prepends only groups not already present, compared with equals through contains. Each is
     * inserted at index 0 in turn, so the incoming order ends up reversed: adding [A, B] to [X]
     * gives [B, A, X]. A full refresh follows because many positions shift at once.
     */
    fun addItemsToTheTop(newContentGroups: List<ContentGroupModel>){
        val newItemsToAdd = arrayListOf<ContentGroupModel>()

        newContentGroups.forEach { item ->
            if(!items.contains(item)){
                newItemsToAdd.add(item)
            }
        }

        newItemsToAdd.forEach { item ->
            items.add(0, item)
        }

        notifyDataSetChanged()
    }

    /**
     * Keeps at most one group marked as playing: every flag is cleared first, then the group with
     * the matching id gets isPlaying. If no id matches, every row ends up not playing, and passing
     * false clears the indicator everywhere.
     */
    fun setPlayingContentGroup(contentGroupId: Long, isPlaying: Boolean){
        items.filter { it.isPlaying }.forEach { it.isPlaying = false}

        items.find { contentGroupId == it.contentGroupId }?.isPlaying = isPlaying

        notifyDataSetChanged()
    }

    /**
     * The group id serves as the RecyclerView item id, so ids need to be unique among items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].contentGroupId
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_content_group, parent, false))
    }

    /**
     * Binds one content-group row; only the reorder and play icons are looked up once, and the
     * other views are found again on every bind.
     */
    inner class ViewHolder(itemView: View) : BaseEditableItemsAdapter<ContentGroupModel>.ViewHolder(itemView) {

        private val reorderIcon: ImageView? = itemView.findViewById(R.id.reorder_icon)
        private val playIcon = itemView.findViewById<ImageView>(R.id.item_unlocked_content_group_play)

        override fun getReorderIcon(): ImageView? {
            return reorderIcon
        }

        override fun init(item: ContentGroupModel) {
            itemView.findViewById<TextView>(R.id.item_unlocked_content_group_name)?.typeface = TextFormattingUtils.getSemiBoldTypeface(context)
            Glide.with(context).load(item.contentGroupImageUrl).into(itemView.findViewById<ImageView>(R.id.item_unlocked_content_group_image))
            itemView.findViewById<TextView>(R.id.item_unlocked_content_group_name)?.text = item.contentGroupName
            // The play icon is shown only when the adapter was created as locked.
            playIcon?.visibility = if (locked) View.VISIBLE else View.GONE

            // The pause glyph marks the group flagged through setPlayingContentGroup.
            if(item.isPlaying)
                playIcon.setImageResource(R.mipmap.ic_media_pause)
            else
                playIcon.setImageResource(R.mipmap.ic_media_play)


            itemView.findViewById<ImageView>(R.id.item_is_content_group_new)?.visibility = if (item.isContentGroupIsNew) View.VISIBLE else View.GONE
            // In edit mode a visible badge is shifted right by 34dp; the else branch resets the
            // shift because a recycled view may still carry it from an earlier edit-mode bind.
            if (itemView.findViewById<ImageView>(R.id.item_is_content_group_new)?.visibility == View.VISIBLE && isInEditMode){
                itemView.findViewById<ImageView>(R.id.item_is_content_group_new)?.translationX = pxFromDp(context, 34f)
            }else{
                itemView.findViewById<ImageView>(R.id.item_is_content_group_new)?.translationX = 0f
            }

            itemView.findViewById<ImageView>(R.id.item_is_content_group_free)?.visibility = if (item.isContentGroupIsFree) View.VISIBLE else View.GONE
            if (itemView.findViewById<ImageView>(R.id.item_is_content_group_free)?.visibility == View.VISIBLE && isInEditMode){
                itemView.findViewById<ImageView>(R.id.item_is_content_group_free)?.translationX = pxFromDp(context, 34f)
            }else{
                itemView.findViewById<ImageView>(R.id.item_is_content_group_free)?.translationX = 0f
            }


            // When a group is both free and new, only the free badge stays visible; its
            // translation was already set above, which has no visible effect while it is hidden.
            if(item.isContentGroupIsFree)
                itemView.findViewById<ImageView>(R.id.item_is_content_group_new)?.visibility = View.GONE

            itemView.findViewById<ImageView>(R.id.reorder_icon)?.visibility = if(isInEditMode) View.VISIBLE else View.GONE

            itemView.findViewById<ImageView>(R.id.content_group_hide)?.visibility = if(isInEditMode) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.content_group_go)?.visibility = if(!isInEditMode) View.VISIBLE else View.GONE

            // The listener gets the position before the row is removed, so it can still read the
            // item at that index; the removal then shifts later rows up by one.
            itemView.findViewById<ImageView>(R.id.content_group_hide)?.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION){
                    val currentPosition = adapterPosition
                    visibilityListener?.onChangeVisibilityClicked(currentPosition)
                    items.removeAt(currentPosition)
                    notifyItemRemoved(currentPosition)
                }
            }

            // Row taps open the group only outside edit mode; the NO_POSITION check ignores taps
            // on a row that is being removed or not yet laid out.
            itemView.findViewById<RelativeLayout>(R.id.item_unlocked_content_group)?.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION && !isInEditMode){
                    contentGroupClickedListener?.onContentGroupClicked(items[adapterPosition])
                }
            }

            playIcon?.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION && !isInEditMode){
                    // Starts the first free track when the group has one, then opens the group
                    // just as a row tap would; a group with no free tracks is only opened.
                    if(items[adapterPosition].freeTracks.isNotEmpty()) {
                        playClickedListener?.onTrackClicked(items[adapterPosition].freeTracks[0])
                    }

                    contentGroupClickedListener?.onContentGroupClicked(items[layoutPosition])
                }
            }

            // The long-click listener is attached outside edit mode and cleared otherwise, so a
            // recycled view keeps none from an earlier bind; a long press at NO_POSITION is ignored.
            if (canChangeVisibilityOnLongClick && !isInEditMode){
                itemView.findViewById<RelativeLayout>(R.id.item_unlocked_content_group)?.setOnLongClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                    val popupMenu = PopupMenu(context, itemView)
                    popupMenu.setOnMenuItemClickListener {
                        when (it.itemId) {
                            // Both menu entries report the same position; which entry is offered
                            // depends on iapIsVisible below, and the listener decides what the
                            // change means.
                            R.id.action_add_to_visible -> visibilityListener?.onChangeVisibilityClicked(adapterPosition)
                            R.id.action_remove_from_visible -> visibilityListener?.onChangeVisibilityClicked(adapterPosition)
                        }
                        true
                    }
                    if (items[adapterPosition].iapIsVisible) {
                        popupMenu.inflate(R.menu.menu_content_visible)
                    } else {
                        popupMenu.inflate(R.menu.menu_content_invisible)
                    }
                    popupMenu.show()
                    true
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.item_unlocked_content_group)?.setOnLongClickListener(null)
            }
        }
    }
}
