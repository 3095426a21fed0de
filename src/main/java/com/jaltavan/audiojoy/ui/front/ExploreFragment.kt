/*
 * Runs the explore screen. It shows cached featured content groups and topics, asks
 * savedContentManager to sync the featured list when the view is created and on pull-to-refresh,
 * and swaps that list for tabbed search results while the action-bar search has text.
 * onViewCreated calls init, which builds the adapters, fills them from saved content and installs
 * a layout listener that hides the small player while the keyboard is open. onCreateOptionsMenu
 * feeds debounced query text into searchTracks. Clicks come back through the adapter listener
 * interfaces and open activities or start playback. isSmallPlayerPresent is written by
 * setSmallPlayerVisibility and read by the keyboard listener.
 */
package com.jaltavan.audiojoy.ui.front

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView
import com.jaltavan.audiojoy.Const
import com.jaltavan.audiojoy.R
import com.jaltavan.audiojoy.adapters.FeaturedAdapter
import com.jaltavan.audiojoy.adapters.SearchResultsAdapter
import com.jaltavan.audiojoy.adapters.SearchViewPagerAdapter
import com.jaltavan.audiojoy.adapters.TopicsAdapter
import com.jaltavan.audiojoy.model.ContentGroupModel
import com.jaltavan.audiojoy.model.TopicModel
import com.jaltavan.audiojoy.model.TrackModel
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController
import com.jaltavan.audiojoy.track_playing.TrackType
import com.jaltavan.audiojoy.track_playing.currentTrack
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity
import com.jaltavan.audiojoy.utils.hideKeyboard
import com.jaltavan.audiojoy.utils.pxFromDp
import com.jaltavan.audiojoy.utils.StartSnapHelper
import kotlinx.android.synthetic.main.fragment_search.*
import org.jetbrains.anko.intentFor
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ExploreFragment :
        BaseFragmentWithSmallPlayer(),
        TopicsAdapter.TopicClickedListener,
        FeaturedAdapter.FeaturedClickedListener,
        SearchResultsAdapter.SearchResultClickedListener,
        SmallMediaPlayerController.SmallPlayerVisibilityListener {

    private var featuredAdapter: FeaturedAdapter? = null
    private var topicsAdapter: TopicsAdapter? = null
    private var searchViewPagerAdapter: SearchViewPagerAdapter? = null
    /**
     * Starts false, so until the small player controller reports it as visible, a closing keyboard
     * restores neither the player nor the bottom padding.
     */
    private var isSmallPlayerPresent: Boolean = false
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var searchSubscription: Subscription? = null
    /**
     * Quiet period in milliseconds that the query text must stay unchanged before a search runs.
     */
    private val DEBOUNCE_FOR_SEARCH: Long = 750

    override fun getContentView(): Int {
        return R.layout.fragment_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, so there is no search view and no
        // search.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before sync, because sync writes into featuredAdapter; if the adapter were
        // still null, the `?.` would silently drop the synced list.
        init()
        sync()
        featured_swipe_refresh_layout.setOnRefreshListener { sync() }
    }

    private fun init() {
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(featured_recycler_view)
        featured_title.setHeaderText(getString(R.string.featured_new_title))
        topics_title.setHeaderText(getString(R.string.topics_title))

        topics_recycler_view.isNestedScrollingEnabled = false
        featuredAdapter = FeaturedAdapter(activity)
        topicsAdapter = TopicsAdapter(activity)
        searchViewPagerAdapter = SearchViewPagerAdapter(activity)
        featuredAdapter?.setOnItemClickListener(this@ExploreFragment)
        topicsAdapter?.setOnItemClickListener(this@ExploreFragment)
        searchViewPagerAdapter?.setSearchClickedListener(this@ExploreFragment)
        featured_recycler_view.adapter = featuredAdapter
        topics_recycler_view.adapter = topicsAdapter
        search_results_view_pager.adapter = searchViewPagerAdapter
        search_tabs.setupWithViewPager(search_results_view_pager)

        // The cached lists are shown at once, before any sync finishes; a title stays hidden while
        // its adapter is empty.
        featuredAdapter?.addFeaturedList(savedContentManager.getFeaturedContentGroups())
        topicsAdapter?.addTopics(savedContentManager.getTopicsList())
        setFeaturedAndTopicsTitleVisibility(featuredAdapter?.itemCount ?: 0, topicsAdapter?.itemCount ?: 0)

        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            search_container?.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int? = search_container?.rootView?.height
            // Keyboard height is the root view height minus the bottom of the visible frame. For
            // example, a root of 2000 px and a frame bottom of 1300 px give 700, which exceeds
            // 0.15 × 2000 = 300, so the keyboard counts as open.
            val keypadHeight: Int? = screenHeight?.let { it1 ->
                it1 - r.bottom
            }
            if (keypadHeight != null && screenHeight != null) {
                // The keyboard is treated as open when it covers more than 15% of the screen
                if (keypadHeight > screenHeight * 0.15) {
                    small_media_player_view?.visibility = View.GONE
                    search_results_view_pager?.setPadding(0, 0, 0, 0)
                    featured_swipe_refresh_layout?.setPadding(0, 0, 0, 0)
                } else {
                    // When no small player is present, nothing is changed here, so the padding
                    // stays at the zero set while the keyboard was open.
                    if (isSmallPlayerPresent) {
                        small_media_player_view?.visibility = View.VISIBLE
                        // Bottom padding equal to the small player's height, converted from dp,
                        // keeps the last rows from sitting under the player.
                        val bottomPadding = activity.pxFromDp(Const.SMALL_PLAYER_HEIGHT).toInt()
                        search_results_view_pager?.setPadding(0, 0, 0, bottomPadding)
                        featured_swipe_refresh_layout?.setPadding(0, 0, 0, bottomPadding)
                    }
                }
            }
        }
        // The listener fires on every global layout pass of the window, so it is kept in a field
        // for removal in onDestroyView.
        search_container?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
    }

    private fun setFeaturedAndTopicsTitleVisibility(featuredCount: Int, topicsCount: Int) {
        setVisibility(featured_title, featuredCount)
        setVisibility(topics_title, topicsCount)
    }

    /**
     * A count of zero gives GONE and any other count, including a negative one, gives VISIBLE; a
     * null view is ignored.
     */
    fun setVisibility(view: View?, number: Int) = view?.let { it.visibility = (if (number == 0) View.GONE else View.VISIBLE) }

    /**
     * Click listeners are cleared so the adapters, which outlive the view, no longer reference
     * this fragment after its view is destroyed. The keyboard listener leaves the window's
     * observer, and a search still waiting for its debounce is dropped.
     */
    override fun onDestroyView() {
        // Removal works only because the same listener instance stored in keyboardListener is
        // passed back.
        search_container?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        searchSubscription?.unsubscribe()
        super.onDestroyView()
        featuredAdapter?.setOnItemClickListener(null)
        topicsAdapter?.setOnItemClickListener(null)
        searchViewPagerAdapter?.setSearchClickedListener(null)
    }

    /**
     * The callbacks use `?.` on views and adapters because the sync can finish after the view is
     * gone.
     */
    private fun sync() {
        savedContentManager
                .syncFeaturedContent()
                .doAfterTerminate { featured_swipe_refresh_layout?.isRefreshing = false }
                .subscribe({
                    featuredAdapter?.addFeaturedList(it)
                    setFeaturedAndTopicsTitleVisibility(featuredAdapter?.itemCount ?: 0, topicsAdapter?.itemCount ?: 0)
                }, {
                    // On failure the error is only logged, and the cached list already shown stays
                    // in place.
                    Log.e(TAG, "", it)
                })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)

        // Expanding is always allowed, and collapsing the search hides the results and brings back
        // the featured list.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_search), object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setSearchResultsVisibility(false)
                return true
            }
        })
        // Requires the menu item's action view to be a support SearchView; any other type makes
        // this cast throw.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        setSearchStyle(searchView)

        // Search runs only after the text has been unchanged for DEBOUNCE_FOR_SEARCH ms. It is
        // switched back to the main thread because the results touch views. Empty queries are
        // dropped, so clearing the field leaves the last results in place, and a repeated
        // identical event does not search again. A menu created again replaces the search.
        searchSubscription?.unsubscribe()
        searchSubscription = RxSearchView.queryTextChangeEvents(searchView)
                .debounce(DEBOUNCE_FOR_SEARCH, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.queryText().isNotEmpty() }
                .distinctUntilChanged()
                .subscribe({ searchTracks(it.queryText().toString()) })

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both searches run synchronously on the main thread, since the search stream observes on it.
     * The stream never passes empty text, so this always shows the results.
     */
    private fun searchTracks(query: String) {
        val foundTracks = savedContentManager.searchTracks(query)
        val foundGroups = savedContentManager.searchGroups(query)
        setSearchResultsVisibility(!TextUtils.isEmpty(query))

        // The page view found by its tag lets the adapter update a page that already exists;
        // findViewWithTag returns null if that page has not been created yet.
        searchViewPagerAdapter?.setGroups(foundGroups, search_results_view_pager
                ?.findViewWithTag<View>(SearchViewPagerAdapter.GROUPS_POSITION))
        searchViewPagerAdapter?.setTracks(foundTracks, search_results_view_pager
                ?.findViewWithTag<View>(SearchViewPagerAdapter.TRACKS_POSITION))
    }

    /**
     * Keeps exactly one side on screen: either the featured list, or the search pager together
     * with its tabs.
     */
    private fun setSearchResultsVisibility(isVisible: Boolean) {
        featured_swipe_refresh_layout
                .visibility = if (isVisible) View.GONE else View.VISIBLE

        search_results_view_pager
                .visibility = if (isVisible) View.VISIBLE else View.GONE

        search_tabs
                .visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setSearchStyle(searchView: SearchView) {
        // search_src_text and search_plate are the support SearchView's internal ids; the safe
        // cast leaves null, and skips the text styling, if the view is not an EditText.
        val searchEditText = searchView.findViewById<View>(R.id.search_src_text) as? EditText
        searchView.findViewById<View>(R.id.search_plate)?.setBackgroundColor(Color.TRANSPARENT)

        searchEditText?.setBackgroundResource(R.color.white)
        searchEditText?.setTextColor(ContextCompat.getColor(activity, R.color.black))
        searchEditText?.setHintTextColor(ContextCompat.getColor(activity, R.color.search_hint_color))
    }

    /**
     * Opens the topic's content list, passing both the topic id and its name as extras.
     */
    override fun onTopicClicked(topicModel: TopicModel) {
        activity.startActivity(intentFor<ContentByTopicActivity>(
                ContentByTopicActivity.CONTENTS_BY_TOPIC_ID to topicModel.topicId,
                ContentByTopicActivity.TOPIC_TITLE to topicModel.topicName
        ))
    }

    override fun onFeaturedClicked(featuredModel: ContentGroupModel) {
        startActivity(intentFor<ContentGroupDetailsActivity>(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY to featuredModel.contentGroupId))
    }

    /**
     * Hides the keyboard as soon as the user scrolls, so more rows become visible.
     */
    override fun onScrolled() {
        activity.hideKeyboard()
    }

    /**
     * A group found by search opens the same details screen as a featured group click.
     */
    override fun onSearchClicked(content: ContentGroupModel) {
        startActivity(intentFor<ContentGroupDetailsActivity>(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY to content.contentGroupId))
    }

    override fun onSearchClicked(track: TrackModel) {
        startPlayingTrack(track)
    }

    /**
     * Playback replaces the playlist with a one-track list of type FEATURED, then opens the full
     * player.
     */
    private fun startPlayingTrack(track: TrackModel) {
        playlistManager.currentTrack = track
        playlistManager.setTrackList(arrayListOf(track), TrackType.FEATURED)
        startActivity(intentFor<MediaPlayerActivity>())
        // Called right after startActivity, so the slide-up animation applies to that transition.
        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_top)
    }

    /**
     * Only records the state; the padding and player visibility change on the next layout pass
     * handled by the keyboard listener.
     */
    override fun setSmallPlayerVisibility(isVisible: Boolean) {
        isSmallPlayerPresent = isVisible
    }
}
