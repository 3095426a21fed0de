/*
 * Shows saved push-notification drips as swipeable pages in a full-screen ViewPager, with a
 * randomly chosen background, previous/next arrows and a share menu action. When the view is
 * created, init() first marks as fired any drips that have become due since the app was first
 * opened. It then fills the adapter with a placeholder page, the fired drips and the first drip,
 * and picks the starting page. Each page change updates the toolbar title, the counter text, the
 * arrow opacity and the share item's visibility. onDestroyView undoes the full-screen mode and
 * clears the adapter.
 */
package com.jaltavan.audiojoy.ui.front

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.DripsViewPagerAdapter
import com.jaltavan.audiojoy.model.PushNotificationModel
import com.jaltavan.audiojoy.ui.BaseFragment
import com.jaltavan.audiojoy.utils.ShareUtils
import com.jaltavan.audiojoy.utils.makeFullScreenView
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_drips.*
import org.jetbrains.anko.backgroundResource

class DripsFragment : BaseFragment(), ViewPager.OnPageChangeListener,
                      DripsViewPagerAdapter.ViewPagerClickListener {
    /**
     * Taken from the host activity's toolbar; stays null if the toolbar or its title view is
     * absent, and the ?. calls then skip the title update.
     */
    private var toolbarTitleCentered: TextView? = null
    private var dripsAdapter: DripsViewPagerAdapter? = null

    override fun getContentView(): Int {
        return R.layout.fragment_drips
    }

    companion object {
        val BUTTON_ALPHA_NORMAL = 1f
        val BUTTON_ALPHA_NO_MORE_DRIPS = 0.4f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        makeFullScreenView(true, this)

        toolbarTitleCentered = activity.findViewById<View>(R.id.toolbar)?.findViewById(R.id.toolbar_title)

        init()
    }

    private fun init() {
        dripsAdapter = DripsViewPagerAdapter(activity)

        val viewPager = images_view_pager
        viewPager.backgroundResource = getRandomBackgroundImage()
        viewPager.adapter = dripsAdapter
        viewPager.addOnPageChangeListener(this)
        dripsAdapter?.setViewPagerClickListener(this)

        var listOfDrips = savedContentManager.pushNotifications
        // Whole days since the first launch, minus one; for example, 3.5 days gives toDays 3, then
        // 2.
        val daysPassedSinceFirstAppOpen = TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().timeInMillis - prefs.firstAppOpenTime) - 1

        // Catches up on due drips. With 2 days passed and 1 fired, indices 0..2 (capped at the
        // last index) are marked fired, and the list is reloaded so the flags are current.
        if (daysPassedSinceFirstAppOpen > listOfDrips.filter { it.isFired }.size) {
            (0..minOf(daysPassedSinceFirstAppOpen.toInt(), listOfDrips.size - 1)).filter { !listOfDrips[it].isFired }.forEach {
                savedContentManager.savePushNotificationAsFired(listOfDrips[it].id)
            }
            listOfDrips = savedContentManager.pushNotifications
        }

        if (listOfDrips.isNotEmpty()) {
            // an empty placeholder drip goes first, fired drips follow newest first,
            // and the very first drip is appended at the end
            val dripsWithoutFirstItem = listOfDrips.subList(1, listOfDrips.size)
            // For drips A, B, C, D where only B and C are fired, this yields placeholder, C, B, A.
            // A is always added, whether or not it has fired.
            dripsAdapter?.addDrips((dripsWithoutFirstItem.filter { oldDrip -> oldDrip.isFired } + PushNotificationModel()).reversed() + listOfDrips.first())
        }

        if (activity?.intent?.hasExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID) == true) {
            val clickedDripId = activity?.intent?.getLongExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID, -1)
            val dripClickedByUser = dripsAdapter?.listOfDrips?.filter { it.id == clickedDripId }?.first()
            // Opens at the page of the drip whose id came with the notification intent.
            dripsAdapter?.listOfDrips?.let { images_view_pager.currentItem = it.indexOf(dripClickedByUser) }
        } else {
            // Index 1 is the first real page after the placeholder, which is the newest fired
            // drip.
            images_view_pager.currentItem = 1
        }

        next.setOnClickListener {
            images_view_pager.setCurrentItem(
                    images_view_pager.currentItem + 1, true)
        }

        previous.setOnClickListener {
            images_view_pager.setCurrentItem(
                    images_view_pager.currentItem - 1, true)
        }
    }

    private fun getRandomBackgroundImage(): Int {
        val backgrounds = resources.obtainTypedArray(R.array.drips_backgrounds)
        // Random index in the range 0 until length; the fallback drawable is used if that entry
        // has no resource.
        val random = (Math.random()*backgrounds.length()).toInt()
        val img = backgrounds.getResourceId(random, R.drawable.img_notification_1)
        // The TypedArray must be recycled after reading; img holds a plain resource id, so it is
        // still valid afterward.
        backgrounds.recycle()
        return img
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val currentDrip = dripsAdapter?.listOfDrips?.get(position)
        toolbarTitleCentered?.text = currentDrip?.category

        val dripsCount = savedContentManager.pushNotifications.size
        // The total counts every saved drip, including unfired ones, so the text can show a number
        // such as 3 of 10.
        drip_number_text.text = String.format(activity.getString(R.string.drip_number), currentDrip?.indexInOrder, dripsCount)

        // Must run after the counter is set, because it blanks the counter on the placeholder
        // page.
        manageArrowsVisibility(position)
        // Makes onCreateOptionsMenu run again so that share visibility matches the new page.
        activity.invalidateOptionsMenu()
    }

    private fun manageArrowsVisibility(position: Int) {
        if (position == 0) {
            // Only the opacity changes; the arrows stay clickable at either end.
            previous.alpha = BUTTON_ALPHA_NO_MORE_DRIPS
            drip_number_text.text = "" // the placeholder page has no number
        } else {
            previous.alpha = BUTTON_ALPHA_NORMAL
        }

        if (position == dripsAdapter?.count?.minus(1)) {
            next.alpha = BUTTON_ALPHA_NO_MORE_DRIPS
        } else {
            next.alpha = BUTTON_ALPHA_NORMAL
        }
    }

    override fun imageClicked(drip: PushNotificationModel) {
        Log.v(TAG, "Clicked on drip id = ${drip.id}")
    }

    /**
     * Leaves full-screen mode and detaches the click listener before the view is torn down, so the
     * adapter no longer points back at this fragment.
     */
    override fun onDestroyView() {
        makeFullScreenView(false, this)
        dripsAdapter?.removeDrips()
        dripsAdapter?.setViewPagerClickListener(null)
        super.onDestroyView()
    }

    private fun shareDrip() {
        val shareBodyText = "${getString(R.string.listening_to)} ${prefs.appName} ${getString(R.string.on_ios_android)}\n${prefs.appShortLink}"
        // Shares the image URL of the page currently shown.
        val currentDripModel = dripsAdapter?.listOfDrips?.get(images_view_pager.currentItem)
        ShareUtils.shareTextWithImage(activity, shareBodyText, currentDripModel?.url)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_drips, menu)
        val item = menu.findItem(R.id.action_share)
        // Hidden on the placeholder page at index 0, which has no image to share.
        item?.isVisible = images_view_pager.currentItem != 0
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> shareDrip()
        }
        // Reports every menu item as handled, not only share.
        return true
    }
}
