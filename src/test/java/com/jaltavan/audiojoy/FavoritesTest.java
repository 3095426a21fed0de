/*
 * Drives the favorites feature end to end on a launched MainActivity. Tracks are faved either from
 * a pack's popup or directly on SavedContentManager, and the tests wait for each track's audio to
 * be copied into the app files directory. They then check the favorites list, its saved order in
 * AppPreferences, what removal deletes, and the playlist that a favorite starts. The activity's
 * savedContentManager, prefs and playlistManager fields are read by reflection rather than through
 * the UI. faveAndLoad and openFavorites set up each case, and the static row, texts and children
 * helpers find RecyclerView rows by their text for other test classes too.
 */
package com.jaltavan.audiojoy;

import static com.jaltavan.audiojoy.TestApp.layOut;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltavan.audiojoy.adapters.listeners.ItemTouchHelperAdapter;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.track_playing.TrackType;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

@RunWith(AppTestRunner.class)
public class FavoritesTest {
    /**
     * Stub server media folder; the downloaded copy must match the file here byte for byte.
     */
    private static final File MEDIA = new File("stubs/server/media");

    @Test
    public void favingATrackDownloadsItsAudioIntoTheAppFiles() throws Exception {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        layOut(main);
        row(main.findViewById(R.id.content_recycler_view), R.id.item_unlocked_content_group_name, "Morning Calm")
                .findViewById(R.id.item_unlocked_content_group).performClick();
        // The pack click only records the intent, so the details screen is built from it by hand.
        Intent details = shadowOf(main).getNextStartedActivity();
        ContentGroupDetailsActivity activity = Robolectric.buildActivity(ContentGroupDetailsActivity.class, details).setup().get();
        layOut(activity);
        // Five Minute Breath is track 1001 in the assertions below; a long press opens a popup
        // whose first entry faves it.
        row(activity.findViewById(R.id.content_group_tracks_list), R.id.item_locked_track_name, "Five Minute Breath")
                .findViewById(R.id.item_locked_track_layout).performLongClick();
        ListView popup = (ListView) shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        popup.performItemClick(null, 0, 0);
        TestApp.idle();

        assertTrue(content.getTrackModel(1001).isFavorited());
        // Faving marks the track at once but the download finishes later, so the URL is read only
        // after loading turns false.
        TestApp.waitUntil(() -> !content.getTrackModel(1001).isLoading());
        // Once downloaded, the audio URL points to a local file named like the server file, here
        // track_short.wav in the files directory.
        Uri local = Uri.parse(content.getTrackModel(1001).getContentAudioUrl());
        assertEquals(new File(main.getFilesDir(), "track_short.wav").getPath(), local.getPath());
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "track_short.wav").toPath()), Files.readAllBytes(new File(local.getPath()).toPath()));
        assertEquals(Arrays.asList(1001L), ((AppPreferences) ReflectionHelpers.getField(main, "prefs")).getFavoriteTracksOrder());
    }

    @Test
    public void unfavingOneAndAllFromTheFavoritesScreenDeletesFilesFlagsAndOrder() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        faveAndLoad(content, 1001, 1002);
        File shortFile = new File(main.getFilesDir(), "track_short.wav");
        File longFile = new File(main.getFilesDir(), "track_long.wav");
        assertTrue(shortFile.exists() && longFile.exists());
        RecyclerView list = openFavorites(main);

        shadowOf(main).clickMenuItem(R.id.action_edit);
        layOut(main);
        // In edit mode each favorite row shows an unfave button; pressing it for 1001 deletes its
        // file at once, restores an http URL and drops 1001 from the order, leaving [1002].
        row(list, R.id.track_favorited_name, "Five Minute Breath").findViewById(R.id.track_favorited_unfave).performClick();
        assertFalse(shortFile.exists());
        assertFalse(content.getTrackModel(1001).isFavorited());
        assertTrue(content.getTrackModel(1001).getContentAudioUrl().startsWith("http"));
        assertEquals(Arrays.asList(1002L), ((AppPreferences) ReflectionHelpers.getField(main, "prefs")).getFavoriteTracksOrder());
        assertEquals(1, list.getAdapter().getItemCount());

        // Every ImageButton directly inside the toolbar is clicked before remove-all is chosen
        // from the menu.
        for (View child : children(main.findViewById(R.id.toolbar))) {
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // Remove-all must delete the remaining file, clear every flag and the order, then show the
        // empty-list text and a toast.
        shadowOf(main).clickMenuItem(R.id.action_remove_all);
        assertFalse(longFile.exists());
        assertTrue(content.getFavoritedTracks().isEmpty());
        assertTrue(((AppPreferences) ReflectionHelpers.getField(main, "prefs")).getFavoriteTracksOrder().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_favorites_text_view).getVisibility());
        assertEquals(main.getString(R.string.favorite_tracks_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesScreenListsSavedTracksInOrderAndPlaysThemAsAFavoritesPlaylist() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        openFavorites(main);
        // With nothing faved yet, the empty-list text is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_favorites_text_view).getVisibility());
        main.onScreenChosen(ScreenType.CONTENT_SCREEN);
        TestApp.idle();
        // Faved as 1002 then 1001, so the list shows Sunrise Body Scan before Five Minute Breath:
        // the list follows the order of faving.
        faveAndLoad(content, 1002, 1001);

        RecyclerView list = openFavorites(main);
        assertEquals(Arrays.asList("Sunrise Body Scan", "Five Minute Breath"), texts(list, R.id.track_favorited_name));
        // The first row's track is downloaded, so its saved marker shows and its progress
        // indicator is gone.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.track_favorited_saved_locally).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.track_favorited_progress).getVisibility());
        list.getChildAt(0).findViewById(R.id.item_track_favorited_layout).performClick();

        // Tapping a favorite opens the player and loads a FAVORITE playlist of both tracks in list
        // order, starting at the tapped 1002 with 1001 second.
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PlaylistManager playlist = ReflectionHelpers.getField(main, "playlistManager");
        assertEquals(TrackType.FAVORITE, playlist.getTrackType());
        assertEquals(1002, playlist.getCurrentTrack().getId());
        assertEquals(2, playlist.getTrackList().size());
        assertEquals(1001, playlist.getTrackList().get(1).getId());
    }

    @Test
    public void aFailedDownloadIsLoggedStaysLoadingAndIsFetchedAgainAtALaterStart() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        // Points track 1002's remote URL at a file the stub server lacks by renaming a path
        // segment, and stores that URL only in Realm.
        String missing = content.getTrackModel(1002).getContentAudioUrl().replace("track_long", "missing");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(RealmTrack.class).equalTo("id", 1002L).findFirst().setRemoteContentAudioUrl(missing));

        content.faveTrack(1002);
        // The failure shows only as a FileNotFoundException logged under the SavedContentManager
        // tag; the track stays favorited and loading.
        TestApp.waitUntil(() -> ShadowLog.getLogsForTag("SavedContentManager").stream().anyMatch(l -> l.throwable instanceof FileNotFoundException));
        assertTrue(content.getTrackModel(1002).isLoading());
        assertFalse(content.isLoaded(1002));
        RecyclerView list = openFavorites(main);
        // The favorites row keeps showing progress for the failed track.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.track_favorited_progress).getVisibility());

        // A second start syncs content, which brings back the server's track_long URL, but the
        // track is still loading when that sync completes.
        TestApp.launch();
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted());
        assertTrue(content.getTrackModel(1002).isLoading());
        assertTrue(content.getTrackModel(1002).getContentAudioUrl().endsWith("/media/track_long.wav"));

        // Only a further start leaves the track downloaded and still favorited.
        TestApp.launch();
        TestApp.waitUntil(() -> !content.getTrackModel(1002).isLoading());
        assertEquals(new File(main.getFilesDir(), "track_long.wav").getPath(), Uri.parse(content.getTrackModel(1002).getContentAudioUrl()).getPath());
        assertTrue(content.getTrackModel(1002).isFavorited());
    }

    @Test
    public void orderChangedInEditModeIsSavedOnPauseAndShownNextTime() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        faveAndLoad(content, 1001, 1002, 1003);
        RecyclerView list = openFavorites(main);
        shadowOf(main).clickMenuItem(R.id.action_edit);
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(2, 0);

        // Reopening the screen rebuilds the list, and both the list and the saved order must show
        // the moved sequence.
        list = openFavorites(main);
        assertEquals(Arrays.asList("Letting Go of the Day", "Five Minute Breath", "Sunrise Body Scan"), texts(list, R.id.track_favorited_name));
        assertEquals(Arrays.asList(1003L, 1001L, 1002L), ((AppPreferences) ReflectionHelpers.getField(main, "prefs")).getFavoriteTracksOrder());
    }

    @Test
    public void favoritesTheServerNoLongerListsLeaveTheOthersInTheirSavedOrder() throws Exception {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        faveAndLoad(content, 1001, 1002, 1003);
        // After the helper's sync, 1001 (Five Minute Breath) is no longer listed, while 1002 and
        // 1003 keep their relative order.
        PlayerScreenTest.whileFirstServedTrackIsRetired(() -> ContentPacksTest.sync(content, false));
        RecyclerView list = openFavorites(main);
        assertEquals(Arrays.asList("Sunrise Body Scan", "Letting Go of the Day"), texts(list, R.id.track_favorited_name));
    }

    @Test
    public void contentSyncKeepsSavedFavoritesAndUnfavingDuringADownloadStoresNoFile() {
        MainActivity main = TestApp.launch();
        SavedContentManager content = ReflectionHelpers.getField(main, "savedContentManager");
        faveAndLoad(content, 1001);
        String local = content.getTrackModel(1001).getContentAudioUrl();
        // A relaunch runs a content sync; a downloaded favorite must keep its flag and its local
        // URL through it.
        TestApp.launch();
        TestApp.waitUntil(() -> content.getContentSyncing().hasCompleted());
        assertTrue(content.getTrackModel(1001).isFavorited());
        assertEquals(local, content.getTrackModel(1001).getContentAudioUrl());

        content.faveTrack(1002);
        // Unfaving straight after faving, while the download runs, must end with no loaded file
        // and a null local URL in Realm.
        content.unfaveTrack(1002);
        TestApp.waitUntil(() -> !content.getTrackModel(1002).isLoading());
        assertFalse(content.isLoaded(1002));
        assertNull(Realm.getDefaultInstance().where(RealmTrack.class).equalTo("id", 1002L).findFirst().getLocalContentAudioUrl());
    }

    /**
     * Faves the ids in the given order, which becomes the favorites order. It then waits until
     * none of them is loading, so every download has finished or failed before the caller goes on.
     */
    private static void faveAndLoad(SavedContentManager content, long... ids) {
        for (long id : ids) {
            content.faveTrack(id);
        }
        TestApp.waitUntil(() -> Arrays.stream(ids).noneMatch(id -> content.getTrackModel(id).isLoading()));
    }

    /**
     * Choosing the content screen first makes each call switch screens, so a second call rebuilds
     * the favorites list, which the reorder test relies on. Laying out then creates the visible
     * rows.
     */
    private static RecyclerView openFavorites(MainActivity main) {
        main.onScreenChosen(ScreenType.CONTENT_SCREEN);
        TestApp.idle();
        main.onScreenChosen(ScreenType.FAVORITES_SCREEN);
        TestApp.idle();
        layOut(main);
        return main.findViewById(R.id.favorites_recycler_view);
    }

    /**
     * Copies the parent's current children; for a RecyclerView these are only the rows laid out so
     * far, which is why callers lay out first.
     */
    static List<View> children(ViewGroup parent) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        return children;
    }

    /**
     * Reads the given TextView from each laid-out row in child order; a row lacking that view
     * fails with a NullPointerException.
     */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View child : children(list)) {
            texts.add(((TextView) child.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first laid-out row whose textId view has exactly this text. Rows without that
     * view, such as other item kinds, are skipped, and no match fails the test with an
     * AssertionError.
     */
    static View row(RecyclerView list, int textId, String text) {
        for (View child : children(list)) {
            TextView view = child.findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
