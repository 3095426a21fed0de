/*
 * Supplies the two pages of a content group's header pager. Page 0 shows the group image, an
 * optional price label and an optional publisher block, and page 1 shows the description. Each
 * page is inflated on demand in instantiateItem, added to the container, and returned as its own
 * key object. isViewFromObject and destroyItem rely on that key being the view itself.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.ui.settings.WebActivity
import de.hdodenhof.circleimageview.CircleImageView

class ContentGroupDetailsViewPagerAdapter(private val context: Context, private val contentGroup: ContentGroupModel,
                                          private val hideItemView: Boolean) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The array order fixes the page index. instantiateItem treats index 0 as the publisher page
     * and every other index as the description page.
     */
    private val layouts = intArrayOf(R.layout.content_group_header_publisher, R.layout.content_group_header_description)


    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        // The key returned by instantiateItem is the page view itself, so the two are simply
        // compared.
        return view == `object`
    }

    override fun getCount(): Int {
        return layouts.size
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        // The view is not attached during inflation; it is added to the container below.
        val itemView = inflater.inflate(layouts[position], container, false)

        if(position == 0) {
            Glide.with(context).load(contentGroup.contentGroupImageUrl)
                    .into(itemView.findViewById<ImageView>(R.id.content_group_details_image))
            // When hideItemView is true the price label is hidden. Otherwise it shows the
            // unlock_for string formatted with contentGroupIapPrice. Visibility is set explicitly
            // in both cases.
            if(hideItemView)
                itemView.findViewById<TextView>(R.id.content_group_price).visibility = View.GONE
            else {
                itemView.findViewById<TextView>(R.id.content_group_price).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.content_group_price)
                        .text = context.getString(R.string.unlock_for, contentGroup.contentGroupIapPrice)
            }
            // A publisherId of 0 hides the whole publisher block. Any other value fills in the
            // name and image and makes the block open the publisher's page on tap.
            if(contentGroup.publisherId != 0) {
                itemView.findViewById<LinearLayout>(R.id.publisher_container).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.publisher_name).text = contentGroup.publisherName
                Glide.with(context).load(contentGroup.publisherImageUrl)
                        .into(itemView.findViewById<CircleImageView>(R.id.publisher_image))

                itemView.findViewById<LinearLayout>(R.id.publisher_container)
                    .setOnClickListener(object: View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startWebActivity(contentGroup.publisherUrl, contentGroup.publisherName)
                        }
                    })
            }
            else
                itemView.findViewById<LinearLayout>(R.id.publisher_container).visibility = View.GONE

        }
        else {
            itemView.findViewById<TextView>(R.id.content_group_description).text = contentGroup.contentGroupDescription
        }

        // The view is inserted at child index 0, and the same view is returned as the page key.
        container?.addView(itemView, 0)
        return itemView
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        // The cast holds only because instantiateItem always returns the inflated View as the key.
        container?.removeView(`object` as View)
    }

    /**
     * Starts WebActivity from the adapter's context, passing the URL and a title as string extras.
     * The only caller is the publisher tap.
     */
    private fun startWebActivity(url: String, activityTitle: String) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("activityTitle", activityTitle)
        context.startActivity(intent)
    }
}
