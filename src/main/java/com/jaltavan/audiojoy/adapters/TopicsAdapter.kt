/*
 * Shows topics as item_topic rows and reports a tapped row's TopicModel to a TopicClickedListener.
 * addTopics replaces the whole list and calls notifyDataSetChanged, so every visible row is
 * rebound. The listener field is read at click time, so setting it after rows are bound still
 * takes effect.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.TopicModel

class TopicsAdapter(private val context: Context) : RecyclerView.Adapter<TopicsAdapter.TopicViewHolder>() {

    /**
     * Backing list, also read by TopicViewHolder when a click lands.
     */
    internal val topicItems = ArrayList<TopicModel>()
    internal var topicClickedListener: TopicClickedListener? = null


    fun setOnItemClickListener(listener: TopicClickedListener?) {
        this.topicClickedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false)
        return TopicViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topicModel = topicItems[position]
        holder.bind(topicModel)
    }

    override fun getItemCount(): Int {
        return topicItems.size
    }

    /**
     * Replaces rather than appends; an empty list clears the rows.
     */
    fun addTopics(topics: List<TopicModel>) {
        this.topicItems.clear()
        this.topicItems.addAll(topics)
        notifyDataSetChanged()
    }

    /**
     * Inner so the holder can reach topicItems and topicClickedListener of its adapter.
     */
    inner class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val topicName: TextView = view.findViewById(R.id.item_topic_name)
        private val topicContainer: RelativeLayout = view.findViewById(R.id.item_topic_container)

        fun bind(topic: TopicModel) {
            topicName.text = topic.topicName
            // Reads adapterPosition when clicked rather than when bound, so the click follows the
            // row after reordering; a click while it is NO_POSITION (-1) is ignored.
            topicContainer.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) topicClickedListener?.onTopicClicked(topicItems[adapterPosition]) }
        }
    }

    interface TopicClickedListener {
        fun onTopicClicked(topicModel: TopicModel)
    }
}
