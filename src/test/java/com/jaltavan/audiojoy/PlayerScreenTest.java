/*
 * Robolectric tests for the full-screen player and the small player bar on the main screen. Each
 * test drives the real views and checks what the playback service binder reports. Helpers from
 * PlaybackTest launch the app, open packs, start tracks and wait for a given track id to play. Two
 * reflection helpers simulate a pull-to-refresh and remove a track from the content server's JSON
 * catalogue. The catalogue helper puts the original track list back in a finally block, so later
 * tests see the full pack.
 */
package com.jaltavan.audiojoy;

import static com.jaltavan.audiojoy.PlaybackTest.awaitPlaying;
import static com.jaltavan.audiojoy.PlaybackTest.binder;
import static com.jaltavan.audiojoy.PlaybackTest.idleFor;
import static com.jaltavan.audiojoy.PlaybackTest.openPack;
import static com.jaltavan.audiojoy.PlaybackTest.packs;
import static com.jaltavan.audiojoy.PlaybackTest.play;
import static com.jaltavan.audiojoy.PlaybackTest.rowWith;
import static com.jaltavan.audiojoy.PlaybackTest.start;
import static com.jaltavan.audiojoy.TestApp.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.realm.Realm;
import server.ContentServer;

@RunWith(AppTestRunner.class)
public class PlayerScreenTest {

    @Test
    public void showsTrackTextOnceSynced() throws Exception {
        MainActivity main = TestApp.launch();
        packs(main);
        // Blanks the stored full text and author of track 1001 in the local Realm, so the text
        // checked below has to be filled in again after the screen opens.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            RealmTrack saved = realm.where(RealmTrack.class).equalTo("id", 1001L).findFirst();
            saved.setContentFull("");
            saved.setContentAuthor("");
        });
        MediaPlayerActivity screen = play(openPack(main, "Morning Calm"), "Five Minute Breath");
        TextView author = screen.findViewById(R.id.media_player_track_author);
        // Waits on the author because it was emptied above; every other check only makes sense
        // once it is back.
        TestApp.waitUntil(() -> author.getText().length() > 0);
        assertEquals("Morning", screen.getTitle().toString());
        assertEquals("Five Minute Breath", text(screen, R.id.media_player_track_title));
        assertEquals("by Mira Santos", author.getText().toString());
        assertEquals(", Quiet Hours", text(screen, R.id.media_player_track_source));
        assertEquals(View.GONE, screen.findViewById(R.id.track_progress_bar).getVisibility());
        // Reads the HTML last handed to the WebView through its Robolectric shadow, since nothing
        // renders under Robolectric.
        assertEquals("<p>Sit comfortably and follow the breath.</p>",
                shadowOf((WebView) screen.findViewById(R.id.media_player_track_body)).getLastLoadData().data);
        // Tapping the source line is expected to start a view intent for the source's link.
        screen.findViewById(R.id.media_player_track_source).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/quiet-hours/breath", link.getDataString());
        // Next moves on to track 1002, whose source line is expected to be empty, unlike track
        // 1001.
        screen.findViewById(R.id.media_controller_next).performClick();
        awaitPlaying(1002);
        assertEquals("", text(screen, R.id.media_player_track_source));
    }

    @Test
    public void controllerPausesSeeksAndSetsSpeedAndRepeat() throws Exception {
        MediaPlayerActivity screen = play(openPack(TestApp.launch(), "Morning Calm"), "Sunrise Body Scan");
        MediaPlayerService.MediaPlayerBinder player = binder();
        ImageView pause = screen.findViewById(R.id.media_controller_pause);
        // The first tap pauses and swaps the icon to play, and the second tap resumes.
        pause.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_media_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertTrue(player.isPlaying());
        SeekBar bar = screen.findViewById(R.id.media_controller_progress);
        // Calls the listener directly with fromUser true, as a drag would; the test expects
        // progress 500 to land at 1500 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        assertEquals(1500, player.getCurrentPosition());
        TextView speed = screen.findViewById(R.id.media_controller_speed);
        speed.performClick();
        assertEquals("1.25×", speed.getText().toString());
        // Measures the simulated uptime that actually passed, so the expected position is 1500
        // plus elapsed times 1.25. For example, 400 ms elapsed gives 2000 ms, within a 1 ms
        // tolerance.
        long clock = SystemClock.uptimeMillis();
        idleFor(400);
        assertEquals(1500 + (SystemClock.uptimeMillis() - clock) * 1.25, player.getCurrentPosition(), 1);
        ImageView repeat = screen.findViewById(R.id.media_controller_repeat);
        // Two taps are needed to reach the repeat-one icon, so one tap leaves the button in
        // another repeat state.
        repeat.performClick();
        repeat.performClick();
        assertEquals(R.drawable.icon_repeat_1, shadowOf(repeat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuFavesSharesAndOpensPack() throws Exception {
        MediaPlayerActivity screen = play(openPack(TestApp.launch(), "Morning Calm"), "Five Minute Breath");
        // Faving shows a toast and puts track id 1001 into the activity's result intent.
        shadowOf(screen).clickMenuItem(R.id.action_fave);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(screen).getResultIntent().getLongExtra(MediaPlayerActivity.Companion.getTRACK_ID_KEY(), 0));
        assertEquals("Remove from favorites", faveTitle(screen));
        // The fave title follows the current track: 1002 is not faved, and going back to 1001
        // shows it faved again.
        screen.findViewById(R.id.media_controller_next).performClick();
        awaitPlaying(1002);
        assertEquals("Add to favorites", faveTitle(screen));
        screen.findViewById(R.id.media_controller_prev).performClick();
        awaitPlaying(1001);
        assertEquals("Remove from favorites", faveTitle(screen));
        shadowOf(screen).clickMenuItem(R.id.action_fave);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.action_share);
        // Share starts a chooser, and the actual share intent rides in its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I'm listening to Audiojoy on iOS and Android\nhttps://example.com/audiojoy", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.action_show_content_group);
        // start builds the activity that was just started; the pack screen should receive group id
        // 101.
        assertEquals(101, start(screen, ContentGroupDetailsActivity.class).getIntent().getLongExtra("contentGroupId", 0));
    }

    @Test
    public void smallPlayerShowsTrackTogglesAndOpensPlayer() throws Exception {
        MainActivity main = TestApp.launch();
        // The bar stays hidden until something plays.
        View small = main.findViewById(R.id.small_media_player_view);
        assertEquals(View.GONE, small.getVisibility());
        rowWith(packs(main), "Focus at Work").findViewById(R.id.item_unlocked_content_group_play).performClick();
        awaitPlaying(1006);
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals("Focus", text(main, R.id.small_player_content_group_name));
        assertEquals("Desk Reset", text(main, R.id.small_player_track_name));
        // The bar reports 1 of 2 after about a second, and the further 1000 ms below ends
        // playback, so this track runs about two seconds in the test data.
        idleFor(1100);
        ProgressBar progress = main.findViewById(R.id.progress_bar);
        TestApp.waitUntil(() -> progress.getProgress() == 1);
        assertEquals(2, progress.getMax());
        // With the bar shown, the main content must still end exactly where the upgrade banner
        // begins.
        layOut(main);
        assertEquals(main.findViewById(R.id.pay_view).getTop(), main.findViewById(R.id.main_content).getBottom());
        idleFor(1000);
        // Once the track ends, both the bar's control and the pack row's button go back to the
        // play icon.
        assertFalse(binder().isPlaying());
        ImageView control = main.findViewById(R.id.small_player_playback_controller);
        assertEquals(R.mipmap.ic_media_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        ImageView row = rowWith(packs(main), "Focus at Work").findViewById(R.id.item_unlocked_content_group_play);
        assertEquals(R.mipmap.ic_media_play, shadowOf(row.getDrawable()).getCreatedFromResId());
        control.performClick();
        awaitPlaying(1006);
        control.performClick();
        assertFalse(binder().isPlaying());
        // Drops earlier starts so the next started activity is the one caused by tapping the bar.
        shadowOf(main).clearNextStartedActivities();
        small.performClick();
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smallPlayerHidesWhenSyncRemovesItsTrack() throws Exception {
        MainActivity main = TestApp.launch();
        rowWith(packs(main), "Morning Calm").findViewById(R.id.item_unlocked_content_group_play).performClick();
        awaitPlaying(1001);
        View small = main.findViewById(R.id.small_media_player_view);
        assertEquals(View.VISIBLE, small.getVisibility());
        // While track 1001 is missing from the served catalogue, a refresh should hide the bar,
        // show a toast and stop playback.
        whileFirstServedTrackIsRetired(() -> {
            pullToRefresh(main.findViewById(R.id.content_swipe_refresh_layout));
            // The wait has to stay inside the step, because the catalogue is put back as soon as
            // the step returns.
            TestApp.waitUntil(() -> small.getVisibility() == View.GONE);
        });
        assertEquals("This track is no longer available.", ShadowToast.getTextOfLatestToast());
        assertFalse(binder().isPlaying());
    }

    /** What the layout does once a pull gesture's animation ends: Robolectric runs no view animations. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads the layout's private listener field and calls onRefresh on it directly. This
        // breaks with NoSuchFieldException if the field name differs, and with a
        // NullPointerException if no listener was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * A callback that may throw checked exceptions, so a step can call helpers like pullToRefresh.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step while the server's first pack (Morning Calm) no longer lists its first track, Five Minute Breath. */
    static void whileFirstServedTrackIsRetired(Step step) throws Exception {
        Object pack = firstServedPack();
        // Copies the tracks array, drops index 0 and puts the shortened copy under tracks. The
        // original array stays untouched, so it can be put back.
        Object tracks = call(pack, "get", "tracks");
        Object fewer = call(tracks, "deepCopy");
        call(fewer, "remove", 0);
        call(pack, "add", "tracks", fewer);
        try {
            step.run();
        } finally {
            // Runs even when the step fails, so later tests get the full pack.
            call(pack, "add", "tracks", tracks);
        }
    }

    /** The content server's first pack (Morning Calm) as it serves it; the server lives outside Robolectric's loader. */
    static Object firstServedPack() throws Exception {
        // Reads the running server's private catalogue, then app.iaps[0]. If the array is empty,
        // the error thrown by get arrives wrapped in an InvocationTargetException.
        Field catalogue = ContentServer.class.getDeclaredField("catalogue");
        catalogue.setAccessible(true);
        Object packs = call(call(catalogue.get(TestApp.server()), "getAsJsonObject", "app"), "getAsJsonArray", "iaps");
        return call(call(packs, "get", 0), "getAsJsonObject");
    }

    /**
     * Matches public methods, inherited ones included, by name and argument count. Method.invoke
     * throws IllegalArgumentException when the arguments don't fit, so the loop moves on to the
     * next overload. For example, where remove takes either an index or an element, a boxed 0 fits
     * only the index form. getMethods returns methods in no fixed order. Exceptions thrown inside
     * the invoked method come out as InvocationTargetException and are not caught here.
     */
    static Object call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (IllegalArgumentException otherOverload) {
                    // try the next method of that name
                }
            }
        }
        // Reached when no method with this name and argument count accepts the arguments.
        throw new NoSuchMethodException(name);
    }

    static String faveTitle(MediaPlayerActivity screen) {
        // Runs queued work first so the title is read after the menu has caught up with the
        // current track.
        TestApp.idle();
        return shadowOf(screen).getOptionsMenu().findItem(R.id.action_fave).getTitle().toString();
    }

    static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
