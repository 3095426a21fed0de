/*
 * Shows promoted apps as swipeable pages in a ViewPager, with a CircleIndicator of dots below it
 * and the screen title taken from the app config. onViewCreated calls init and then sync in that
 * order. init builds the adapter and fills it from the saved promo list. sync then subscribes to a
 * refresh from savedContentManager, and its callbacks check whether the adapter is still empty to
 * decide on the progress view, the new data and the empty-list notice. The subscription is kept so
 * onDestroyView can drop it. The share menu action builds its text from the app on the current
 * page.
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
import android.widget.Toast
import com.jaltavan.audiojoy.AudiojoyApplication
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.PromosViewPageAdapter
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils
import com.jaltavan.audiojoy.ui.BaseFragment
import com.jaltavan.audiojoy.utils.ShareUtils
import com.jaltavan.audiojoy.utils.makeFullScreenView
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import me.relex.circleindicator.CircleIndicator
import rx.Subscription

class PromosFragment : BaseFragment() {

    /**
     * Null until init runs; the sync callbacks and shareApp reach it through safe calls.
     */
    private var promosAdapter: PromosViewPageAdapter? = null
    private var syncSubscription: Subscription? = null

    override fun getContentView():Int
        =  R.layout.fragment_promos

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called, so the
        // share action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        makeFullScreenView(true, this)

        val toolBar = activity.findViewById<View>(R.id.toolbar)
        // The title is set only when the host activity has a toolbar with a title view; a missing
        // screen config sets the text to null.
        val titleTextView = if (toolBar != null) toolBar.findViewById<TextView>(R.id.toolbar_title) else null
        if (titleTextView != null) {
            val screenModel = AudiojoyApplication.getAppConfig().getScreen(ConfigUtils.ScreenType.PROMOS_SCREEN)
            titleTextView.text = screenModel?.title
        }

        // init must come first: sync's callbacks read promosAdapter, and with a null adapter the
        // `?: false` checks are false, so no progress view and no new data.
        init()

        sync()
    }

    private fun init() {
        val indicatorForViewPager = view!!.findViewById<CircleIndicator>(R.id.indicator_for_view_pager)
        promosAdapter = PromosViewPageAdapter(activity, indicatorForViewPager)
        val promosViewPager = view!!.findViewById<ViewPager>(R.id.promos_view_pager)
        promosViewPager.adapter = promosAdapter
        indicatorForViewPager.setViewPager(promosViewPager)

        // Lets the indicator react to the data set changes the adapter reports, so the dot count
        // follows the number of pages.
        promosAdapter?.registerDataSetObserver(indicatorForViewPager.dataSetObserver)

        promosViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Finds the selected page by a tag equal to its position, so pages must carry
                // their position as their view tag.
                promosAdapter?.scrollToTop(promosViewPager.findViewWithTag(position))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Saved promos appear at once, before the network sync finishes.
        val apps = savedContentManager.promoModelList
        if (apps.isNotEmpty())
            promosAdapter?.addApps(apps)
    }

    private fun sync() {
        syncSubscription = savedContentManager.syncPromosContent()
                .doOnSubscribe {
                    // The progress view shows only while no promos are on screen; a null adapter
                    // or list counts as not empty here.
                    if (promosAdapter?.listOfApps?.isEmpty() ?: false)
                        view?.findViewById<View>(R.id.promos_progress_layout)?.setVisibility(View.VISIBLE)
                }
                .doAfterTerminate {
                    // Runs after both success and error, so the progress view is always hidden
                    // when the sync ends.
                    view?.findViewById<View>(R.id.promos_progress_layout)?.setVisibility(View.GONE)
                }
                .subscribe({ moreAppList ->
                    if (promosAdapter?.listOfApps?.isEmpty() ?: false)
                        // New data is added only into an empty adapter, so with 3 saved promos
                        // shown, a sync that returns 5 leaves the same 3 on screen.
                        promosAdapter?.addApps(moreAppList)

                    // The notice depends on the sync result alone, so it appears even while saved
                    // promos are on screen.
                    if (moreAppList.isEmpty())
                        view?.findViewById<View>(R.id.no_promos_text)?.setVisibility(View.VISIBLE)
                }) { throwable ->
                    if (throwable is UnknownHostException || throwable is SocketTimeoutException) {
                        // Only unknown-host and timeout errors get the connectivity toast; other
                        // errors are only logged.
                        Toast.makeText(activity, R.string.check_internet, Toast.LENGTH_LONG).show()
                    }
                    // With no promos on screen, the empty-list notice shows whatever the error.
                    if (promosAdapter?.listOfApps?.isEmpty() ?: false)
                        view?.findViewById<View>(R.id.no_promos_text)?.setVisibility(View.VISIBLE)
                    Log.e("PromosFragment", "Error while syncing promos", throwable)
                }
    }

    override fun onDestroyView() {
        // A sync still running is dropped, as its views go. Undoes the full-screen mode set in
        // onViewCreated before the view is torn down.
        syncSubscription?.unsubscribe()
        makeFullScreenView(false, this)
        super.onDestroyView()
    }

    private fun shareApp() {
        val listOfApps = promosAdapter?.listOfApps
        // getOrNull gives null for an empty list or an out-of-range page, and the string
        // concatenation then writes the title and link as "null".
        val activeApp = listOfApps?.getOrNull(view!!.findViewById<ViewPager>(R.id.promos_view_pager).currentItem)

        val text = getString(R.string.share_get) + " " +
                activeApp?.promoTitle + " " +
                getString(R.string.share_from) + " " +
                activeApp?.promoLink

        ShareUtils.shareTextWithImage(activity, text, activeApp?.promoIconUrl)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_drips, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_share -> shareApp()
        }
        // Every item is reported as handled, including ids other than the share action.
        return true
    }
}
