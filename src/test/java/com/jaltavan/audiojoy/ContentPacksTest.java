/*
 * Robolectric tests, run under AppTestRunner with its content server, of how packs are synced,
 * stored, listed, reordered, hidden, opened and played. Each test launches MainActivity through
 * TestApp and takes the injected SavedContentManager or PlaylistManager out of an activity by
 * reflection. It waits for syncing to complete, then asserts on stored models, adapter contents,
 * toasts and the next started intent. The static helpers at the bottom do the shared launching,
 * waiting and id mapping.
 */
package com.jaltavan.audiojoy;

import static com.jaltavan.audiojoy.TestApp.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.jaltavan.audiojoy.adapters.ContentAdapter;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.content.model.RealmContentGroup;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TopicModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.front.ContentByTopicActivity;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.ExploreFragment;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.settings.WebActivity;
import com.jaltavan.audiojoy.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

@RunWith(AppTestRunner.class)
public class ContentPacksTest {

    @Test
    public void syncStoresTheServersVisiblePacksWithTracksAndTopics() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted());

        // The sync's own result holds 101 and 103, while the visible list also holds 102. Pack 104
        // is not stored at all, and track 1008 has no model.
        assertEquals(Arrays.asList(101L, 103L), ids(content.getContentSyncing().toBlocking().first()));
        assertEquals(Arrays.asList(101L, 102L, 103L), ids(content.getVisibleContentGroups()));
        assertFalse(content.checkContentGroupExist(104));
        assertNull(content.getTrackModel(1008));
        // Pack 102's tracks come back in the order 1003, 1004, 1005, and the topics keep the order
        // Mornings, Sleep, Focus.
        assertEquals(Arrays.asList(1003L, 1004L, 1005L), trackIds(content.getContentGroup(102).getTracks()));
        List<String> topics = new ArrayList<>();
        for (TopicModel topic : content.getTopicsList()) {
            topics.add(topic.getTopicName());
        }
        assertEquals(Arrays.asList("Mornings", "Sleep", "Focus"), topics);
    }

    @Test
    public void laterSyncKeepsAStoredPacksVisibilityNewStateAndFaves() {
        MainActivity main = launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        content.setContentGroupVisible(103, false);
        content.setContentGroupVisible(102, false);
        content.faveTrack(1001);
        // Faving leaves the track loading until it settles; waiting for that keeps the sync below
        // from overlapping it.
        TestApp.waitUntil(() -> !content.getTrackModel(1001).isLoading());
        List<String> refreshed = new ArrayList<>();
        // Counts refresh callbacks, so the check below shows that one sync fires exactly one.
        content.addContentRefreshListener(() -> refreshed.add("refreshed"));

        sync(content, false);
        // After a plain sync, 102 is visible again even though it was hidden, while 103 stays
        // hidden and track 1001 stays faved.
        assertEquals(Arrays.asList(101L, 102L), ids(content.getVisibleContentGroups()));
        assertTrue(content.getTrackModel(1001).isFavorited());
        assertEquals(1, refreshed.size());

        content.setNewContentGroupShown(102, true);
        content.setContentGroupVisible(102, false);
        // With 102 marked as shown new and hidden again, a sync passing hideNew true leaves only
        // 101 visible and keeps 102 flagged as shown new.
        sync(content, true);
        assertEquals(Arrays.asList(101L), ids(content.getVisibleContentGroups()));
        assertTrue(content.getContentGroup(102).isShownAsNew());
    }

    @Test
    public void packsNewToTheDeviceStayHiddenOnceAnOrderIsSaved() {
        // Saving an order before launch means the first sync runs with preferences that already
        // hold one.
        new AppPreferences(TestApp.app()).saveContentGroupsOrder(Arrays.asList(101L));
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted());

        assertTrue(content.checkContentGroupExist(101));
        // Even 101, which is stored and listed in the saved order, ends up not visible, and the
        // empty view shows.
        assertTrue(content.getVisibleContentGroups().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_content_groups_view).getVisibility());
    }

    @Test
    public void myContentListsNewPacksOnTopAndEditModeReordersAndHides() {
        MainActivity main = launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        ContentAdapter adapter = packs(main);
        // Before any edit the list puts 102 first, then 101 and 103.
        assertEquals(Arrays.asList(102L, 101L, 103L), ids(adapter.getItems()));

        menu(main, R.id.action_edit);
        layOut(main);
        // Row 0 is 102; in edit mode, after the list is laid out again, its hide control is
        // visible.
        View hide = row(main, 0).findViewById(R.id.content_group_hide);
        assertEquals(View.VISIBLE, hide.getVisibility());
        // Trace: [102, 101, 103] becomes [102, 103, 101] after the move, then [103, 101] once 102
        // is hidden.
        adapter.onItemMove(2, 1);
        hide.performClick();
        TestApp.idle();
        // The saved order and 102's hidden state are checked after switching to Explore; the
        // content screen is then reopened to confirm it shows the same order.
        main.onScreenChosen(ScreenType.EXPLORE_SCREEN);
        TestApp.idle();
        assertEquals(Arrays.asList(103L, 101L), ((AppPreferences) ReflectionHelpers.getField(main, "prefs")).getContentGroupsOrder());
        assertFalse(content.getContentGroup(102).getIapIsVisible());

        main.onScreenChosen(ScreenType.CONTENT_SCREEN);
        TestApp.idle();
        assertEquals(Arrays.asList(103L, 101L), ids(packs(main).getItems()));

        // The listener is taken from SwipeRefreshLayout's private field, so the refresh runs
        // without a touch gesture.
        SwipeRefreshLayout refresh = main.findViewById(R.id.content_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // A refresh starts a new sync at once, so the sync is not complete right after the call.
        assertFalse(content.getContentSyncing().hasCompleted());
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted() && !refresh.isRefreshing());
        assertEquals(Arrays.asList(103L, 101L), ids(packs(main).getItems()));
    }

    @Test
    public void removeAllLeavesTheEmptyViewWhoseButtonOpensExplore() {
        MainActivity main = launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        menu(main, R.id.action_remove_all);
        TestApp.idle();

        assertEquals("All content was removed from My Content", ShadowToast.getTextOfLatestToast());
        assertTrue(content.getVisibleContentGroups().isEmpty());
        // After the removal, 102 reports isShownAsNew.
        assertTrue(content.getContentGroup(102).isShownAsNew());
        View empty = main.findViewById(R.id.no_content_groups_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.go_to_explore_screen).performClick();
        TestApp.idle();
        // The empty view's button swaps ExploreFragment into the main content container.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) instanceof ExploreFragment);
    }

    @Test
    public void playIconOfALockedPackPlaysItsFirstFreeTrack() {
        MainActivity main = launch();
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        layOut(main);
        // Without a purchase pack 102 is locked here, so its play icon queues only the free track
        // 1003 and starts an activity carrying contentGroupId 102.
        row(main, 0).findViewById(R.id.item_unlocked_content_group_play).performClick();

        assertEquals(1003L, playlist.getCurrentTrack().getId());
        assertEquals(Arrays.asList(1003L), trackIds(playlist.getTrackList()));
        assertEquals(102L, shadowOf(main).getNextStartedActivity().getLongExtra("contentGroupId", 0));
    }

    @Test
    public void lockedPackDetailsShowPricePlayFreeTracksAndSendPaidOnesToUpgrade() {
        MainActivity main = launch();
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        layOut(main);
        row(main, 0).findViewById(R.id.item_unlocked_content_group).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The details screen is built from the very intent main started, so it reads the same
        // contentGroupId.
        ActivityController<ContentGroupDetailsActivity> controller = Robolectric.buildActivity(ContentGroupDetailsActivity.class, open).setup();
        ContentGroupDetailsActivity details = controller.get();
        layOut(details);
        assertEquals("Sleep", details.getTitle());
        assertEquals("Unlock for $2.99", ((TextView) details.findViewById(R.id.content_group_price)).getText().toString());
        // The publisher row opens WebActivity with the pack's link in the url extra.
        details.findViewById(R.id.publisher_container).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/quiet-hours", web.getStringExtra("url"));

        RecyclerView tracks = details.findViewById(R.id.content_group_tracks_list);
        // Child 0 of the track list is a header row, so child 1 is track 1003. That free track
        // plays alone, while child 2, a paid track, opens the upgrade screen.
        tracks.getChildAt(1).findViewById(R.id.item_locked_track_layout).performClick();
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1003L, playlist.getCurrentTrack().getId());
        assertEquals(Arrays.asList(1003L), trackIds(playlist.getTrackList()));
        tracks.getChildAt(2).findViewById(R.id.item_locked_track_layout).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // The menu action takes 102 out of My Content, as its toast shows.
        shadowOf(details).clickMenuItem(R.id.action_add_to_my_content);
        assertEquals("Removed from My Content", ShadowToast.getTextOfLatestToast());
        controller.pause().stop();
        // Handing the details result back to main with RESULT_OK makes the list drop 102, leaving
        // 101 and 103.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals(Arrays.asList(101L, 103L), ids(packs(main).getItems()));
    }

    @Test
    public void unlockedPackDetailsPlayAnyTrackAndFaveIt() {
        MainActivity main = launch();
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        // Registers a billing service that reports the unlock_all product as owned for the inapp
        // type and nothing for other types. A freshly built MainActivity picks this up, and the
        // test waits until isUnlocked turns true.
        TestApp.registerBilling(new BillingServiceStandIn(TestApp.app()) {
            @Override
            protected ArrayList<String> ownedProductIds(String type) {
                return new ArrayList<>("inapp".equals(type)
                        ? Arrays.asList("com.pitashi.audiojoy.odomtology.unlock_all") : Collections.<String>emptyList());
            }
        });
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(paid::isUnlocked);

        ContentGroupDetailsActivity details = Robolectric.buildActivity(ContentGroupDetailsActivity.class,
                new Intent().putExtra("contentGroupId", 102L)).setup().get();
        layOut(details);
        // Once the pack is unlocked, the price line is gone and the tracks use the unlocked
        // layout.
        assertEquals(View.GONE, details.findViewById(R.id.content_group_price).getVisibility());
        RecyclerView tracks = details.findViewById(R.id.content_group_tracks_list);
        // Child 2 is track 1004: it becomes current while the playlist holds all three tracks of
        // the pack.
        tracks.getChildAt(2).findViewById(R.id.item_track_unlocked_layout).performClick();
        assertEquals(1004L, playlist.getCurrentTrack().getId());
        assertEquals(Arrays.asList(1003L, 1004L, 1005L), trackIds(playlist.getTrackList()));
        layOut(details);
        tracks.getChildAt(2).findViewById(R.id.unlocked_track_fave).performClick();
        // The fave shows at once, before the save settles; the second tap waits for loading to end
        // and then removes it.
        assertTrue(content.getTrackModel(1004).isFavorited());
        TestApp.waitUntil(() -> !content.getTrackModel(1004).isLoading());
        layOut(details);
        tracks.getChildAt(2).findViewById(R.id.unlocked_track_fave).performClick();
        assertFalse(content.getTrackModel(1004).isFavorited());
    }

    @Test
    public void detailsOfAPackFollowASyncAndOfAPackASyncRemovesCloseWithADialog() throws Exception {
        MainActivity main = launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        ContentGroupDetailsActivity morning = Robolectric.buildActivity(ContentGroupDetailsActivity.class,
                new Intent().putExtra("contentGroupId", 101L)).setup().get();
        // The sync runs while PlayerScreenTest has the first served track retired. The open
        // details screen for 101 follows it without being rebuilt, and row 1 now shows the new
        // first track.
        PlayerScreenTest.whileFirstServedTrackIsRetired(() -> sync(content, false));
        layOut(morning);
        RecyclerView tracks = morning.findViewById(R.id.content_group_tracks_list);
        assertEquals("Sunrise Body Scan", ((TextView) tracks.getChildAt(1).findViewById(R.id.item_locked_track_name)).getText().toString());
        // The adapter holds one row more than the stored tracks: the header.
        assertEquals(content.getContentGroup(101).getTracks().size() + 1, tracks.getAdapter().getItemCount());

        RealmContentGroup retired = new RealmContentGroup();
        retired.setContentGroupId(104);
        retired.setContentGroupShortName("Winter");
        // Pack 104 is written straight into Realm, so it exists on the device although the first
        // test shows that a sync does not store it.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(retired));
        ContentGroupDetailsActivity details = Robolectric.buildActivity(ContentGroupDetailsActivity.class,
                new Intent().putExtra("contentGroupId", 104L)).setup().get();

        // The next sync drops 104, and its open details screen shows the no-longer-available
        // dialog, whose positive button finishes it.
        sync(content, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This content is no longer available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void topicScreenListsItsPacksTogglesMyContentAndPlaysFirstFreeTrack() {
        MainActivity main = launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        main.onScreenChosen(ScreenType.EXPLORE_SCREEN);
        TestApp.idle();
        layOut(main);
        RecyclerView topics = main.findViewById(R.id.topics_recycler_view);
        // Topic row 1 is Sleep, whose screen lists only pack 102.
        topics.getChildAt(1).findViewById(R.id.item_topic_container).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ContentByTopicActivity topic = Robolectric.buildActivity(ContentByTopicActivity.class, intent).setup().get();
        layOut(topic);
        assertEquals("Sleep", topic.getSupportActionBar().getTitle());
        RecyclerView list = topic.findViewById(R.id.content_recycler_view);
        assertEquals(Arrays.asList(102L), ids(((ContentAdapter) list.getAdapter()).getItems()));

        // A long press opens a popup menu whose first item removes 102 from My Content; a later
        // sync keeps it hidden.
        list.getChildAt(0).findViewById(R.id.item_unlocked_content_group).performLongClick();
        ListView popup = (ListView) shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        popup.performItemClick(null, 0, 0);
        assertEquals("Removed from My Content", ShadowToast.getTextOfLatestToast());
        sync(content, false);
        assertFalse(content.getContentGroup(102).getIapIsVisible());

        // The topic screen's play icon also queues the free track 1003 and opens the pack's
        // details.
        list.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).performClick();
        assertEquals(1003L, playlist.getCurrentTrack().getId());
        assertEquals(ContentGroupDetailsActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the content list shows three packs, the state every test here starts from.
     */
    static MainActivity launch() {
        MainActivity main = TestApp.launch();
        TestApp.waitUntil(() -> packs(main).getItemCount() == 3);
        return main;
    }

    static void menu(Activity activity, int id) {
        // Idles first so the toolbar menu is inflated; asserting that the item exists turns a
        // missing item into a clear failure instead of a silent no-op.
        TestApp.idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(id));
        menu.performIdentifierAction(id, 0);
    }

    static void sync(SavedContentManager content, boolean hideNew) {
        // Starts a sync and blocks until getContentSyncing reports completion.
        content.syncSavedContentGroups(hideNew);
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted());
    }

    static ContentAdapter packs(Activity activity) {
        return (ContentAdapter) ((RecyclerView) activity.findViewById(R.id.content_recycler_view)).getAdapter();
    }

    static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers run layOut first.
        return ((RecyclerView) activity.findViewById(R.id.content_recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    static List<Long> ids(List<ContentGroupModel> groups) {
        List<Long> ids = new ArrayList<>();
        for (ContentGroupModel group : groups) {
            ids.add(group.getContentGroupId());
        }
        return ids;
    }

    static List<Long> trackIds(List<TrackModel> tracks) {
        List<Long> ids = new ArrayList<>();
        for (TrackModel track : tracks) {
            ids.add(track.getId());
        }
        return ids;
    }
}
