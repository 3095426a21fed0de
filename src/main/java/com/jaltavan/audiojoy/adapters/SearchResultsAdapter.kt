/*
 * Shows search results in a RecyclerView, where one result list holds either content groups or
 * tracks. setSearchResults diffs the new list against the current one, swaps the data and sends
 * only the resulting updates. The view type picks which holder is created. Each holder fills the
 * shared item layout and passes taps to the registered listener, and tracks also show a line with
 * their group's short name.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TrackModel

class SearchResultsAdapter<T>(private val context: Context) : RecyclerView.Adapter<SearchResultsAdapter<T>.BaseHolder<T>>() {
  interface SearchResultClickedListener {
    fun onSearchClicked(content: ContentGroupModel)

    fun onSearchClicked(track: TrackModel)

    fun onScrolled()
  }

  companion object {
    val ITEM_TYPE_NOT_FOUND =  -1
    val ITEM_TYPE_GROUP = 1
    val ITEM_TYPE_TRACK = 2
  }

  private val foundContents: ArrayList<T> = ArrayList()
  /**
   * Null until setOnItemClickListener is called, and taps do nothing while it is null.
   */
  private var searchClickedListener: SearchResultClickedListener? = null

  fun setOnItemClickListener(listener: SearchResultClickedListener?) {
    searchClickedListener = listener
  }

  fun setSearchResults(contents: List<T>) {
    // The diff must run before clear, since the callback holds foundContents itself; clearing
    // first would make the old list look empty.
    val diffResult = DiffUtil.calculateDiff(SearchResultsDiffUtil(foundContents, contents))
    foundContents.clear()
    foundContents.addAll(contents)
    diffResult.dispatchUpdatesTo(this)
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder<T> {
    if (viewType == ITEM_TYPE_GROUP) {
      val view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false)
      return GroupViewHolder(view) as BaseHolder<T>
    } else {
      val view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false)
      return TrackViewHolder(view) as BaseHolder<T>
    }
  }

  override fun onBindViewHolder(holder: BaseHolder<T>?, position: Int) {
    // Both known types bind in the same way; any other type binds nothing.
    when (holder?.itemViewType) {
      ITEM_TYPE_GROUP -> holder?.bind(foundContents[position])
      ITEM_TYPE_TRACK -> holder?.bind(foundContents[position])
    }
  }

  // All results are of one kind, so the first item decides the view type
  override fun getItemViewType(position: Int): Int {
    if (foundContents.size == 0) {
      return ITEM_TYPE_NOT_FOUND
    } else if (foundContents[0] is ContentGroupModel){
      return ITEM_TYPE_GROUP
    } else{
      return ITEM_TYPE_TRACK
    }
  }

  override fun getItemCount(): Int {
    return foundContents.size
  }

  /**
   * Generic so each subclass binds its own model type; the adapter casts every holder to
   * BaseHolder<T>.
   */
  abstract inner class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
  }

  inner class GroupViewHolder(val view: View) : BaseHolder<ContentGroupModel>(view) {
    override fun bind(item: ContentGroupModel) {
      view.findViewById<TextView>(R.id.item_search_title).setText(item.contentGroupName)
      view.findViewById<RelativeLayout>(R.id.item_search_container).setOnClickListener {
        searchClickedListener?.onSearchClicked(item)
      }
    }
  }

  inner class TrackViewHolder(val view: View) : BaseHolder<TrackModel>(view) {
    override fun bind(item: TrackModel) {
      view.findViewById<TextView>(R.id.item_search_title).setText(item.contentTitle)
      // Groups leave this line as the layout sets it; tracks show it with the group short name,
      // formatted through in_content_group_name.
      view.findViewById<TextView>(R.id.item_search_qualification).visibility = View.VISIBLE
      view.findViewById<TextView>(R.id.item_search_qualification).setText(String
          .format(context.getString(R.string.in_content_group_name), item.contentGroupShortName))
      view.findViewById<RelativeLayout>(R.id.item_search_container).setOnClickListener {
        searchClickedListener?.onSearchClicked(item)
      }
    }
  }
}
