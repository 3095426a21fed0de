/*
 * Supplies a ViewPager with one page for each PushNotificationModel in an internal list, and fills
 * each page from item_drip using Glide. Callers extend or empty the list with addDrips and
 * removeDrips. Both call notifyDataSetChanged so the pager reads getCount again. Each page view is
 * also the key object that instantiateItem returns, so isViewFromObject compares by equality and
 * destroyItem casts the key back to View. A tap on a page's image goes to the optional
 * ViewPagerClickListener along with that page's model.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.PushNotificationModel

import org.jetbrains.anko.backgroundColor

class DripsViewPagerAdapter(private val context: Context) : PagerAdapter() {

    private var listener: ViewPagerClickListener? = null

    /**
     * This is the backing list for every page, and getCount and instantiateItem index straight
     * into it.
     */
    private val data: ArrayList<PushNotificationModel> = arrayListOf()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun setViewPagerClickListener(listener: ViewPagerClickListener?) {
        this.listener = listener
    }

    /**
     * Appends without removing the drips already held, so passing the same list twice shows each
     * drip twice. An empty list still triggers a refresh.
     */
    fun addDrips(drips: List<PushNotificationModel>) {
        data.addAll(drips)
        notifyDataSetChanged()
    }

    fun removeDrips() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list rather than a copy, so edits made through it do not call
     * notifyDataSetChanged.
     */
    val listOfDrips: ArrayList<PushNotificationModel>
        get() = data

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        // position comes from the pager and must be below data.size, or this lookup throws.
        val drip = data[position]
        val v = inflater.inflate(R.layout.item_drip, container, false)
        // The border stays transparent until the image has loaded
        v.findViewById<FrameLayout>(R.id.drip_border).backgroundColor = Color.TRANSPARENT
        // drip is captured here, so a tap reports the model this page was built for.
        v.findViewById<ImageView>(R.id.item_drip_image).setOnClickListener {
            listener?.imageClicked(drip)
        }
        // The first page always shows the bundled panel instead of the drip's own image
        val dripImage = when (position) {
            0 -> R.drawable.check_back_panel
            else -> drip.url
        }
        // dripImage is either an Int resource id or drip.url, so load receives whichever model the
        // position chose.
        Glide.with(context)
                .load(dripImage)
                .listener(object: RequestListener<Drawable> {
                    // Returning false leaves the failure to Glide's default handling. The border
                    // stays transparent because only onResourceReady changes it.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        Log.e("DripsAdapter", "", e)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Looks up the border on the v captured in instantiateItem, so the later
                        // callback paints this page's frame.
                        v.findViewById<FrameLayout>(R.id.drip_border).backgroundColor = Color.WHITE
                        return false
                    }

                })
                .into(v.findViewById<ImageView>(R.id.item_drip_image))

        // The view is inserted at index 0 of the container and returned as its own key for
        // isViewFromObject.
        container?.addView(v, 0)
        return v
    }

    override fun destroyItem(container: ViewGroup?, position: Int, viewObject: Any?) {
        // Depends on instantiateItem having returned the View itself as the key object.
        container?.removeView(viewObject as View)
    }

    interface ViewPagerClickListener {
        fun imageClicked(drip: PushNotificationModel)
    }
}
