/*
 * Robolectric tests of MainActivity's explore, search and promos screens, each started from
 * ContentPacksTest.launch(). The tests wait for adapters or pagers to fill, lay the activity out
 * so children exist, read texts, click items and inspect the intents the activity starts. query()
 * types into the toolbar search view, search() waits for the results pager to become visible, and
 * page() picks a results page's RecyclerView by the tag the pager gives it. texts() reads one
 * TextView per laid-out child and checks that every adapter item is laid out.
 */
package com.jaltavan.audiojoy;

import static com.jaltavan.audiojoy.TestApp.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jaltavan.audiojoy.adapters.FeaturedAdapter;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.front.ContentByTopicActivity;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ExploreTest {

    @Test
    public void exploreShowsFeaturedPacksAndTopicsThatOpenTheirScreensAndSearchFindsBoth() throws Exception {
        MainActivity main = explore();
        RecyclerView featured = main.findViewById(R.id.featured_recycler_view);
        RecyclerView topics = main.findViewById(R.id.topics_recycler_view);
        TestApp.waitUntil(() -> featured.getAdapter().getItemCount() == 2);
        layOut(main);
        assertEquals(Arrays.asList("Morning Calm", "Deep Sleep"), texts(featured, R.id.item_featured_title));
        assertEquals(Arrays.asList("Mornings", "Sleep", "Focus"), texts(topics, R.id.item_topic_name));
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        ((FeaturedAdapter) featured.getAdapter()).addFeaturedList(content.getFeaturedContentGroups());
        featured.getChildAt(1).findViewById(R.id.item_featured_container).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        layOut(main);

        featured.getChildAt(1).findViewById(R.id.item_featured_container).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentGroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(102L, details.getLongExtra("contentGroupId", 0));
        // The third topic, "Focus" with id 3, opens the topic screen with both its id and its
        // name.
        topics.getChildAt(2).findViewById(R.id.item_topic_container).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentByTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(3L, topic.getLongExtra("appTopicId", 0));
        assertEquals("Focus", topic.getStringExtra("topicName"));

        // The upper-case query matches mixed-case titles. Page 0 lists matching packs and page 1
        // lists matching tracks.
        ViewPager pager = search(main, "FOCUS");
        assertEquals(Arrays.asList("Focus at Work"), texts(page(pager, 0), R.id.item_search_title));
        assertEquals(Arrays.asList("Single Point Focus"), texts(page(pager, 1), R.id.item_search_title));
    }

    @Test
    public void searchWithoutAMatchingPackSaysNotFoundAndATrackResultPlays() throws Exception {
        MainActivity main = explore();
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        ViewPager pager = search(main, "focus");
        // The second query replaces the first. No pack matches "breath", so page 0 shows its
        // not-found view while the track page does not.
        query(main, "breath");
        TestApp.waitUntil(() -> pager.findViewWithTag(0).findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        layOut(main);
        assertEquals(View.GONE, pager.findViewWithTag(1).findViewById(R.id.not_found).getVisibility());

        // Tapping a track result makes a one-track playlist with track 1001 and opens the player.
        page(pager, 1).getChildAt(0).findViewById(R.id.item_search_container).performClick();
        assertEquals(1001L, playlist.getCurrentTrack().getId());
        assertEquals(1, playlist.getTrackList().size());
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the phone turns while a search still waits for its debounce
        query(main, "sleep");
        main.recreate();
        TestApp.idle();
        // The one-second sleep lets the pending debounced search run after the recreate. The test
        // passes as long as nothing throws.
        Thread.sleep(1000);
        TestApp.idle();
    }

    @Test
    public void moreAppsShowsTheServersPromosThatOpenTheirLinkAndShare() {
        MainActivity main = ContentPacksTest.launch();
        main.onScreenChosen(ScreenType.PROMOS_SCREEN);
        TestApp.idle();
        ViewPager pager = main.findViewById(R.id.promos_view_pager);
        // Two promos come from the server. After layout, the first page's icons container sits 240
        // px from the top and the no-promos text is hidden.
        TestApp.waitUntil(() -> pager.getAdapter().getCount() == 2);
        layOut(main);
        assertEquals("Sleep Well Bedtime stories and soundscapes from the same team.",
                ((TextView) pager.findViewWithTag(0).findViewById(R.id.more_app_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.no_promos_text).getVisibility());
        assertEquals(240, pager.findViewWithTag(0).findViewById(R.id.more_app_icons_container).getTop());

        // Tapping the icons opens the promo's link as an ACTION_VIEW intent.
        pager.findViewWithTag(0).findViewById(R.id.more_app_icons_container).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/sleep-well", link.getDataString());

        ContentPacksTest.menu(main, R.id.action_share);
        TestApp.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Get Sleep Well from https://example.com/apps/sleep-well", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static MainActivity explore() {
        MainActivity main = ContentPacksTest.launch();
        main.onScreenChosen(ScreenType.EXPLORE_SCREEN);
        TestApp.idle();
        return main;
    }

    private static void query(MainActivity main, String query) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item must be expanded before its action view accepts a query. Passing false
        // sets the text without submitting it.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
    }

    private static ViewPager search(MainActivity main, String query) {
        query(main, query);
        ViewPager pager = main.findViewById(R.id.search_results_view_pager);
        TestApp.waitUntil(() -> pager.getVisibility() == View.VISIBLE);
        layOut(main);
        return pager;
    }

    private static RecyclerView page(ViewPager pager, int position) {
        return pager.findViewWithTag(position).findViewById(R.id.recycler_view);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        // A child count equal to the item count shows that every item was laid out, so the
        // returned list covers the whole adapter.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        return texts;
    }
}
