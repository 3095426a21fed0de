/*
 * Exercises track playback through MediaPlayerService under Robolectric. Tests open a pack from
 * the content list and tap a track to start MediaPlayerActivity. They then drive the service
 * through the player buttons, its notification, a phone call and the favorites list. Time moves
 * only as the main looper is advanced with idleFor. Position, current track and playing flag are
 * read from the binder that binder() gets from the running service. start builds each next screen
 * from the intent Robolectric recorded, and the static helpers are shared with other test classes.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;
import com.jaltavan.audiojoy.meditations.MeditationPlayerService;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class PlaybackTest {

    @Test
    public void playsTrackChosenInPackWithNotification() throws Exception {
        play(openPack(TestApp.launch(), "Morning Calm"), "Sunrise Body Scan");
        MediaPlayerService.MediaPlayerBinder player = binder();
        // Sunrise Body Scan is track 1002.
        assertEquals(1002, player.getCurrentTrack().getId());
        long start = player.getCurrentPosition();
        idleFor(500);
        assertTrue(player.isPlaying());
        // After 500 ms of looper time, the position must have moved by at least 500 ms.
        assertTrue(player.getCurrentPosition() >= start + 500);
        View bar = notificationBar();
        // The notification shows a title and the track name.
        assertEquals("Morning", ((TextView) bar.findViewById(R.id.track_title)).getText().toString());
        assertEquals("Sunrise Body Scan", ((TextView) bar.findViewById(R.id.track_text)).getText().toString());
    }

    @Test
    public void resumesWhereTrackStoppedAtChosenSpeed() throws Exception {
        MediaPlayerActivity screen = play(openPack(TestApp.launch(), "Morning Calm"), "Sunrise Body Scan");
        MediaPlayerService.MediaPlayerBinder player = binder();
        idleFor(600);
        screen.findViewById(R.id.media_controller_pause).performClick();
        long stopped = player.getCurrentPosition();
        assertFalse(player.isPlaying());
        // One tap on the speed button; the check below implies a 1.25 playback rate.
        screen.findViewById(R.id.media_controller_speed).performClick();
        screen.findViewById(R.id.media_controller_prev).performClick();
        awaitPlaying(1001);
        screen.findViewById(R.id.media_controller_next).performClick();
        awaitPlaying(1002);
        long position = player.getCurrentPosition();
        long clock = SystemClock.uptimeMillis();
        // Going to 1001 and back to 1002 resumes 1002 within 100 ms of where it was paused.
        assertEquals(stopped, position, 100);
        idleFor(1000);
        // Position grows at 1.25 times the clock: for example, 1000 ms of uptime adds 1250 ms,
        // with a 1 ms tolerance.
        assertEquals(position + (SystemClock.uptimeMillis() - clock) * 1.25, player.getCurrentPosition(), 1);
    }

    @Test
    public void nextAndPreviousFollowPackAndSayWhenNoneLeft() throws Exception {
        MediaPlayerActivity screen = play(openPack(TestApp.launch(), "Morning Calm"), "Five Minute Breath");
        MediaPlayerService.MediaPlayerBinder player = binder();
        screen.findViewById(R.id.media_controller_prev).performClick();
        // Five Minute Breath is 1001, the first track, so previous shows the upgrade toast and
        // leaves the track unchanged.
        assertEquals("Upgrade to listen to more tracks", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertEquals(1001, player.getCurrentTrack().getId());
        screen.findViewById(R.id.media_controller_next).performClick();
        awaitPlaying(1002);
        screen.findViewById(R.id.media_controller_next).performClick();
        // After 1002 there is no next track: the same toast appears and playback stops.
        assertTrue(ShadowToast.showedToast("Upgrade to listen to more tracks"));
        assertFalse(player.isPlaying());
        screen.findViewById(R.id.media_controller_prev).performClick();
        awaitPlaying(1001);
    }

    @Test
    public void endOfTrackFollowsAutoplayAndRepeat() throws Exception {
        MainActivity main = TestApp.launch();
        MediaPlayerService.MediaPlayerBinder player = binder();
        MediaPlayerActivity focus = play(openPack(main, "Focus at Work"), "Desk Reset");
        // In Focus at Work, track 1006 (Desk Reset) ends without moving on: it goes back to
        // position 0, stops, and shows no toast.
        idleFor(2100);
        assertEquals(1006, player.getCurrentTrack().getId());
        idleFor(500);
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.isPlaying());
        focus.findViewById(R.id.media_controller_pause).performClick();
        awaitPlaying(1006);
        assertFalse(ShadowToast.showedToast("Upgrade to listen to more tracks"));
        MediaPlayerActivity screen = play(openPack(main, "Morning Calm"), "Five Minute Breath");
        // In Morning Calm the end of 1001 moves on to 1002, and the end of 1002 stops playback
        // with the upgrade toast.
        idleFor(2100);
        awaitPlaying(1002);
        idleFor(3100);
        assertTrue(ShadowToast.showedToast("Upgrade to listen to more tracks"));
        assertFalse(player.isPlaying());
        View repeat = screen.findViewById(R.id.media_controller_repeat);
        // After one repeat tap the end of 1002 wraps back to 1001. After a second tap 1001
        // restarts itself, as its position under 1000 ms shows.
        repeat.performClick();
        screen.findViewById(R.id.media_controller_pause).performClick();
        awaitPlaying(1002);
        idleFor(3100);
        awaitPlaying(1001);
        repeat.performClick();
        idleFor(2100);
        awaitPlaying(1001);
        assertTrue(player.getCurrentPosition() < 1000);
    }

    @Test
    public void notificationActionsAndCallsReachService() throws Exception {
        play(openPack(TestApp.launch(), "Morning Calm"), "Five Minute Breath");
        MediaPlayerService.MediaPlayerBinder player = binder();
        tap(R.id.pause_track);
        assertFalse(player.isPlaying());
        tap(R.id.pause_track);
        awaitPlaying(1001);
        tap(R.id.next_track);
        awaitPlaying(1002);
        tap(R.id.previous_track);
        awaitPlaying(1001);
        TelephonyManager phone = (TelephonyManager) TestApp.app().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        TestApp.idle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void favouritesPlayOnWherePackWouldStop() throws Exception {
        MainActivity main = TestApp.launch();
        // Desk Reset (1006) and then Sunrise Body Scan (1002) are faved from the player menu.
        shadowOf(play(openPack(main, "Focus at Work"), "Desk Reset")).clickMenuItem(R.id.action_fave);
        shadowOf(play(openPack(main, "Morning Calm"), "Sunrise Body Scan")).clickMenuItem(R.id.action_fave);
        main.onScreenChosen(ConfigUtils.ScreenType.FAVORITES_SCREEN);
        TestApp.idle();
        rowWith(main.findViewById(R.id.favorites_recycler_view), "Desk Reset").performClick();
        awaitPlaying(1006);
        // Unlike in its pack, the end of 1006 in the favorites list moves on to 1002, the next
        // favorite.
        idleFor(2100);
        awaitPlaying(1002);
    }

    @Test
    public void missingAudioSaysCouldNotPlay() throws Exception {
        MainActivity main = TestApp.launch();
        shadowOf(play(openPack(main, "Morning Calm"), "Sunrise Body Scan")).clickMenuItem(R.id.action_fave);
        main.onScreenChosen(ConfigUtils.ScreenType.FAVORITES_SCREEN);
        TestApp.idle();
        RecyclerView favourites = main.findViewById(R.id.favorites_recycler_view);
        // The progress view disappears once the download is done; the local copy is then deleted,
        // so playing it must fail with a toast.
        TestApp.waitUntil(() -> rowWith(favourites, "Sunrise Body Scan").findViewById(R.id.track_favorited_progress).getVisibility() == View.GONE);
        assertTrue(new File(TestApp.app().getFilesDir(), "track_long.wav").delete());
        rowWith(favourites, "Sunrise Body Scan").performClick();
        TestApp.waitUntil(() -> ShadowToast.showedToast("Could not play the sound"));
    }

    @Test
    public void servicesTheSystemEndedAreStartedAgainByTheScreensThatUseThem() throws Exception {
        MainActivity main = TestApp.launch();
        // as the system may end started services while the app lives on
        TestApp.service(MediaPlayerService.class).onDestroy();
        TestApp.service(MeditationPlayerService.class).onDestroy();
        shadowOf(TestApp.app()).clearStartedServices();
        openPack(main, "Morning Calm");
        // Opening the pack alone issues both requests again for the ended player service.
        assertEquals(2, requests(MediaPlayerService.class));
        main.onScreenChosen(ConfigUtils.ScreenType.MEDITATION_SOUNDS_SCREEN);
        TestApp.idle();
        assertEquals(2, requests(MeditationPlayerService.class));
    }

    /** Start requests and bindings of that service alike, as Robolectric lists them. */
    static long requests(Class<?> service) {
        return shadowOf(TestApp.app()).getAllStartedServices().stream()
                .filter(intent -> service.getName().equals(intent.getComponent().getClassName())).count();
    }

    static View notificationBar() {
        NotificationManager manager = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the RemoteViews content of the notification posted under id 777, so its buttons
        // can be clicked and its texts read.
        return shadowOf(manager).getNotification(777).contentView.apply(TestApp.app(), null);
    }

    static void tap(int button) {
        // Clearing first makes the next recorded start request the one this click sends.
        // Robolectric only records that request, so it is passed to onStartCommand by hand.
        shadowOf(TestApp.app()).clearStartedServices();
        notificationBar().findViewById(button).performClick();
        TestApp.service(MediaPlayerService.class).onStartCommand(shadowOf(TestApp.app()).getNextStartedService(), 0, 2);
        TestApp.idle();
    }

    /** The content screen's list of packs, once the first sync has filled it. */
    static RecyclerView packs(MainActivity main) {
        RecyclerView packs = main.findViewById(R.id.content_recycler_view);
        TestApp.waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0);
        return packs;
    }

    static ContentGroupDetailsActivity openPack(MainActivity main, String name) {
        rowWith(packs(main), name).findViewById(R.id.item_unlocked_content_group).performClick();
        // start also asserts that the next recorded activity is the details screen.
        return start(main, ContentGroupDetailsActivity.class);
    }

    static MediaPlayerActivity play(ContentGroupDetailsActivity pack, String title) {
        RecyclerView tracks = pack.findViewById(R.id.content_group_tracks_list);
        rowWith(tracks, title).performClick();
        MediaPlayerActivity player = start(pack, MediaPlayerActivity.class);
        // A positive duration means the track has been prepared.
        TestApp.waitUntil(() -> binder().getDuration() > 0);
        return player;
    }

    static void awaitPlaying(long trackId) {
        // Waits for the given track to be current, prepared and playing.
        TestApp.waitUntil(() -> binder().getCurrentTrack().getId() == trackId && binder().getDuration() > 0 && binder().isPlaying());
    }

    static <T extends Activity> T start(Activity from, Class<T> cls) {
        // Robolectric records started activities without launching them. This takes the next one,
        // checks its class and builds it through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    static View rowWith(RecyclerView list, String text) {
        // Measuring and laying out at 1080 by 1920 pixels makes the RecyclerView create its rows
        // before they are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // findViewsWithText matches text contained in a row's views, ignoring case, and the
            // first such row wins. found is reused across rows, but the loop returns as soon as it
            // is not empty.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static MediaPlayerService.MediaPlayerBinder binder() {
        // Binds with an empty intent on each call and returns the service's binder.
        return TestApp.service(MediaPlayerService.class).onBind(new Intent());
    }

    static void idleFor(long ms) {
        // Advances the main looper clock by ms, running the tasks that come due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
