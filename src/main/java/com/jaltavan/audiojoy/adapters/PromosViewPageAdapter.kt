/*
 * Builds the pages of a promotions pager: each PromoModel becomes one inflated page with
 * background, icon, styled text, an optional button image and a link that opens on click. addApps
 * swaps the data, then the pager calls getCount, instantiateItem and destroyItem. The shared
 * CircleIndicator rises as a page's inner scroll view scrolls, and scrollToTop moves it back.
 */
package com.jaltavan.audiojoy.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.model.PromoModel
import com.jaltavan.audiojoy.utils.TextFormattingUtils

import me.relex.circleindicator.CircleIndicator

class PromosViewPageAdapter(private val context: Context, private val indicator: CircleIndicator) : PagerAdapter() {
  private var inflater: LayoutInflater = LayoutInflater.from(context)
  private lateinit var v: View
  private var promoModels: ArrayList<PromoModel> = ArrayList()

  /**
   * Replaces the list rather than appending, so passing the same promos twice still leaves one
   * copy of each.
   */
  fun addApps(promos: List<PromoModel>) {
    promoModels.clear()
    promoModels.addAll(promos)
    notifyDataSetChanged()
  }

  /**
   * Returns the adapter's own list object, so edits through it change the pages' data without a
   * notification.
   */
  val listOfApps: ArrayList<PromoModel>
    get() = promoModels

  override fun isViewFromObject(view: View?, viewObject: Any?): Boolean {
    return view == viewObject
  }

  override fun getCount(): Int {
    return promoModels.size
  }

  override fun instantiateItem(container: ViewGroup?, position: Int): Any {
    val app = promoModels[position]
    v = inflater.inflate(R.layout.item_promo, container, false)
    // The position tag lets the scroll listener below find this page again inside the container.
    v.tag = position

    Glide.with(context)
        .load(app.promoBackgroundImageUrl)
        .into(v.findViewById(R.id.more_app_background) as ImageView)
    Glide.with(context)
        .load(app.promoIconUrl)
        .into(v.findViewById(R.id.more_app_icon) as ImageView)

    val appText = v.findViewById(R.id.more_app_text) as TextView

    // Bolds only the title: title "Joy" and description "Radio" give "Joy Radio" with characters 0
    // to 3 in bold.
    appText.text = TextFormattingUtils.getBoldSpannable(app.promoTitle + " " + app.promoDescription, 0, app.promoTitle.length)
    v.findViewById<LinearLayout>(R.id.more_app_icons_container)
        .setOnClickListener {
          context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.promoLink)))
        }
    // The button image loads only when a URL is present; otherwise the view keeps its layout
    // default.
    if (!TextUtils.isEmpty(app.promoButtonUrl)) {
      Glide.with(context)
          .load(app.promoButtonUrl)
          .into(v.findViewById(R.id.more_app_button) as ImageView)
    }

    // Moves the indicator and the page's overlay views along with the scroll position
    v.findViewById<NestedScrollView>(R.id.app_scroll_container).setOnScrollChangeListener { _, _, scrollY, _, _ ->
      indicator.translationY = -scrollY.toFloat()
      // With scrollY 120, translationY becomes -120, so these views move up with the content.
      container?.findViewWithTag<View?>(position)?.findViewById<View?>(R.id.more_app_gradient_view)?.translationY = -scrollY.toFloat()
      container?.findViewWithTag<View?>(position)?.findViewById<View?>(R.id.more_app_scroll_white_space)?.translationY = -scrollY.toFloat()
    }

    // The same view is returned below as the page key that isViewFromObject compares by equality.
    container?.addView(v, 0)

    return v
  }

  override fun destroyItem(container: ViewGroup?, position: Int, viewObject: Any?) {
    container?.removeView(viewObject as View)
  }

  /**
   * Undoes the scroll listener's offset: the indicator animates back to 0 and the given page's
   * scroll view, if found, jumps to the top.
   */
  fun scrollToTop(view: View?) {
    indicator.animate()
        .translationY(0f)
    val scrollView = view?.findViewById<NestedScrollView?>(R.id.app_scroll_container)
    scrollView?.scrollTo(0, 0)
  }
}
