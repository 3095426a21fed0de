/*
 * Turns the configured screens into navigation rows and binds each row's title and icon. When a
 * row is tapped, the listener gets that row's screen type. The models are built once, in the
 * constructor, and the adapter has no method that changes them later. A listener can be set at any
 * time, and while it is null, taps do nothing.
 */
package com.jaltavan.audiojoy.ui.front.navigation

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltavan.audiojoy.NavigationMenuListener
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.config.config_from_json.ConfigScreen
import com.jaltavan.audiojoy.model.NavigationItemModel

class NavigationMenuAdapter(context: Context, screens: List<ConfigScreen>) : RecyclerView.Adapter<NavigationMenuAdapter.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context);
    internal var listener: NavigationMenuListener? = null;
    /**
     * One model per configured screen, in config order; filled only by init.
     */
    private val items = ArrayList<NavigationItemModel>()

    init {
        // The screens are copied into models at construction, so later changes to the config list
        // are not seen.
        init(screens)
    }

    fun setNavigationMenuListener(listener: NavigationMenuListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationMenuAdapter.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_navigation, parent, false)
        return ScreenViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.init(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun init(screens: List<ConfigScreen>) {
        items.clear()

        // map is used only for its side effect and its result is discarded; 3 screens give 3 items
        // in the same order.
        screens.map { screen ->
            val model = NavigationItemModel();
            // Every item gets the screen view type, and onCreateViewHolder ignores viewType, always
            // creating a ScreenViewHolder.
            model.viewType = NavigationItemModel.SCREEN_VIEW_TYPE

            model.screenType = screen.type
            model.screenTitle = screen.title
            model.iconDrawableId = screen.iconDrawableId
            items.add(model)
        }
    }

    /**
     * Each holder subclass binds a model through init, which onBindViewHolder calls.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun init(item: NavigationItemModel)
    }

    inner class ScreenViewHolder(itemView: View) : ViewHolder(itemView) {
        var view: View = itemView

        init {
            // The click listener is attached once per holder, so it reads the position at click
            // time and not at bind time.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clicks are skipped while the holder has no adapter position.
                    if (listener != null && this@ScreenViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        val screenModel = items[this@ScreenViewHolder.getLayoutPosition()]
                        // Throws if the clicked screen's type is null, since init copies
                        // screen.type without a check.
                        listener!!.onScreenChosen(screenModel.screenType!!)
                    }
                }
            })
        }

        override fun init(item: NavigationItemModel) {
            view.findViewById<TextView>(R.id.nav_item_title).text = item.screenTitle
            // The icon is set from a drawable resource id taken from the config.
            view.findViewById<ImageView>(R.id.nav_item_image).setImageResource(item.iconDrawableId)
        }
    }
}
