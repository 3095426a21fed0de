/*
 * Shows featured content groups in a RecyclerView, with each row holding the group's name and an
 * image that Glide loads from contentGroupImageUrl. addFeaturedList replaces the whole list and
 * refreshes every row. onBindViewHolder hands the item at the bound position to
 * FeaturedViewHolder.bind. A tap on a row's container goes to the optional FeaturedClickedListener
 * along with that row's ContentGroupModel.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.ContentGroupModel

class FeaturedAdapter(private val context: Context) : RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder>() {

    private var featuredClickedListener: FeaturedClickedListener? = null
    private val featuredItems: ArrayList<ContentGroupModel> = arrayListOf()

    fun setOnItemClickListener(listener: FeaturedClickedListener?) {
        this.featuredClickedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FeaturedViewHolder {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        val view = LayoutInflater.from(context).inflate(R.layout.item_featured, parent, false)
        return FeaturedViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val featuredItem = featuredItems[position]
        holder.bind(featuredItem)
    }

    override fun getItemCount(): Int {
        return featuredItems.size
    }

    /**
     * Clears before adding, so repeated calls replace the list instead of appending, and an empty
     * list leaves the adapter with no rows.
     */
    fun addFeaturedList(featuredList: List<ContentGroupModel>) {
        featuredItems.clear()
        featuredItems.addAll(featuredList)
        notifyDataSetChanged()
    }

    inner class FeaturedViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(featuredItem: ContentGroupModel) {
            view.findViewById<TextView>(R.id.item_featured_title).text = featuredItem.contentGroupName
            // Binding a recycled holder starts a new load into the same ImageView, replacing the
            // image of the row it showed before.
            Glide.with(context).load(featuredItem.contentGroupImageUrl).into(view.findViewById<ImageView>(R.id.item_featured_image))
            // Each bind sets a new listener, which replaces the one from the holder's previous
            // binding.
            view.findViewById<FrameLayout>(R.id.item_featured_container).setOnClickListener {
                // adapterPosition is read at tap time rather than capturing the item, so taps
                // follow later list changes; a tap while it is NO_POSITION is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    featuredClickedListener?.onFeaturedClicked(featuredItems[adapterPosition])
            }
        }
    }

    interface FeaturedClickedListener {
        fun onFeaturedClicked(featuredModel: ContentGroupModel)
    }
}
