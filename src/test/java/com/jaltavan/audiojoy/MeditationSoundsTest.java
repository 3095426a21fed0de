/*
 * Covers the meditation sounds screen. launch waits for the startup sync to store five sounds, and
 * openSounds shows the screen and caches its fragment and list. Each test switches rows on or off
 * and then checks the playing ids and the ExoPlayer instances behind the fragment's bound
 * MeditationPlayerService. That state is read by reflection through the fragment's soundsService
 * binder and the service's playingSounds map, which is keyed by sound id. names reads the rows in
 * display order, where category headers are plain TextViews and sound rows carry a name view, so
 * assertions capture both grouping and order.
 */
package com.jaltavan.audiojoy;

import static com.jaltavan.audiojoy.TestApp.layOut;
import static com.jaltavan.audiojoy.FavoritesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.meditations.MeditationPlayerService;
import com.jaltavan.audiojoy.meditations.model.RealmMeditationSound;
import com.jaltavan.audiojoy.model.MeditationSoundModel;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

@RunWith(AppTestRunner.class)
public class MeditationSoundsTest {
    /**
     * The rows shown when nothing plays: each category header followed by its sounds. Nature holds
     * Rain, Ocean Waves and Forest Birds, and Bells holds Singing Bowl and Temple Bell.
     */
    private static final List<String> ALL = Arrays.asList("Nature", "Rain", "Ocean Waves", "Forest Birds", "Bells", "Singing Bowl", "Temple Bell");

    /**
     * Set by launch and openSounds; the helpers assume both have run.
     */
    private MainActivity main;
    private SavedContentManager content;
    private Fragment screen;
    private RecyclerView list;

    @Test
    public void soundsAreSyncedAtStartByCategoryAndARefreshKeepsDownloadedOnes() {
        launch();
        Map<String, List<MeditationSoundModel>> sounds = content.getSoundsByCategory();
        // Categories keep the server's order, and a category's second sound sits at index 1.
        assertEquals(Arrays.asList("Nature", "Bells"), new ArrayList<>(sounds.keySet()));
        assertEquals("Ocean Waves", sounds.get("Nature").get(1).getTitle());
        assertEquals("Temple Bell", sounds.get("Bells").get(1).getTitle());
        openSounds();
        assertEquals(ALL, names());
        switchSound("Rain");
        waitPlaying(1L);
        // Rain (id 1) now has a downloaded file; the refresh below must keep this local URL.
        String local = content.getSound(1).getAudioUrl();

        RecyclerView.Adapter<?> before = list.getAdapter();
        SwipeRefreshLayout refresh = main.findViewById(R.id.sounds_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The refresh swaps in a new adapter, so its arrival marks the refresh as done.
        TestApp.waitUntil(() -> list.getAdapter() != before);
        assertEquals(local, content.getSound(1).getAudioUrl());
        // After the refresh nothing is playing.
        assertTrue(playing().isEmpty());
        layOut(main);
        assertEquals(ALL, names());
    }

    @Test
    public void switchingSoundsOnDownloadsAndLoopsThemUnderActiveSoundsAndOffPutsThemBackAndStopsThem() {
        launch();
        // Deleting sound 5 (Temple Bell) leaves the Bells category with Singing Bowl alone, as the
        // name lists below show.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(RealmMeditationSound.class).equalTo("id", 5L).findFirst().deleteFromRealm());
        openSounds();
        switchSound("Rain");
        waitPlaying(1L);
        // Downloaded sounds go under meditation_sounds in the files directory.
        assertEquals(new File(main.getFilesDir(), "meditation_sounds/sound.wav").getPath(), Uri.parse(content.getSound(1).getAudioUrl()).getPath());
        // Ten seconds of main-looper time pass before checking that the Rain player is still ready
        // and set to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SimpleExoPlayer rain = players().get(1L);
        assertEquals(Player.STATE_READY, rain.getPlaybackState());
        assertTrue(rain.getPlayWhenReady());

        switchSound("Ocean Waves");
        switchSound("Singing Bowl");
        waitPlaying(1L, 2L, 4L);
        // Active sounds move under an Active Sounds header in the order they were switched on, and
        // leave their categories.
        assertEquals(Arrays.asList("Active Sounds", "Rain", "Ocean Waves", "Singing Bowl", "Nature", "Forest Birds", "Bells"), names());

        switchSound("Rain");
        switchSound("Singing Bowl");
        TestApp.idle();
        layOut(main);
        assertEquals(Collections.singletonList(2L), playing());
        assertEquals(Player.STATE_IDLE, rain.getPlaybackState());
        // Switched off, Rain and Singing Bowl return to their places in Nature and Bells, and only
        // Ocean Waves (2) still plays; Rain's old player is idle.
        assertEquals(Arrays.asList("Active Sounds", "Ocean Waves", "Nature", "Rain", "Forest Birds", "Bells", "Singing Bowl"), names());
    }

    @Test
    public void surpriseMePlaysTwoToFourFreeSoundsWhileLockedAndAllOffStopsThem() {
        launch();
        openSounds();
        shadowOf(main).clickMenuItem(R.id.action_surprise_me);
        TestApp.waitUntil(() -> !playing().isEmpty());
        // Whatever the draw picked must reach the ready state before it is counted.
        waitPlaying(playing().toArray(new Long[0]));
        // The draw is random, so only its bounds are checked: two or three sounds, all among the
        // free ids 1, 2 and 4.
        assertTrue(playing().size() >= 2 && playing().size() <= 3);
        assertTrue(new HashSet<>(Arrays.asList(1L, 2L, 4L)).containsAll(playing()));
        assertEquals("Active Sounds", names().get(0));
        // One extra row, the Active Sounds header, sits on top of the seven.
        assertEquals(ALL.size() + 1, names().size());

        // The players are copied before all-off empties the map, so one can still be checked
        // afterwards.
        List<SimpleExoPlayer> players = new ArrayList<>(players().values());
        shadowOf(main).clickMenuItem(R.id.action_all_off);
        TestApp.idle();
        layOut(main);
        assertTrue(playing().isEmpty());
        assertEquals(Player.STATE_IDLE, players.get(0).getPlaybackState());
        assertEquals(ALL, names());
    }

    @Test
    public void surpriseMeWithFewerFreeSoundsThanDrawnPlaysTheFreeOnes() {
        launch();
        Realm.getDefaultInstance().executeTransaction(r -> {
            // Making 2 and 4 paid leaves Rain (1) as the only free sound, so the draw can only
            // play it.
            r.where(RealmMeditationSound.class).equalTo("id", 2L).findFirst().setFree(false);
            r.where(RealmMeditationSound.class).equalTo("id", 4L).findFirst().setFree(false);
        });
        openSounds();
        shadowOf(main).clickMenuItem(R.id.action_surprise_me);
        TestApp.waitUntil(() -> !playing().isEmpty());
        waitPlaying(1L);
        assertEquals(Collections.singletonList(1L), playing());
    }

    @Test
    public void tappingALockedSoundOpensTheUpgradeScreenAndAFreeOneDoesNot() {
        launch();
        openSounds();
        row(list, R.id.sound_name, "Rain").performClick();
        // Rain is free, so tapping its row starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(list, R.id.sound_name, "Forest Birds").performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSoundWhoseAudioCannotBeFetchedShowsCouldNotPlayAndADownloadedOnePlaysWithoutTheServer() {
        launch();
        // Builds a URL the stub server cannot serve by renaming the file in Singing Bowl's URL.
        String missing = content.getSound(4).getAudioUrl().replace("sound.wav", "missing.wav");
        setRemoteUrl(4, missing);
        openSounds();
        switchSound("Singing Bowl");
        // The failure shows as the could-not-play toast, and nothing is left playing.
        TestApp.waitUntil(() -> main.getString(R.string.could_not_play_sound).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(playing().isEmpty());

        switchSound("Rain");
        waitPlaying(1L);
        switchSound("Rain");
        // Rain was downloaded when first switched on, so breaking its remote URL now shows that
        // playing again uses the local copy.
        setRemoteUrl(1, missing);
        // Clears earlier toasts so the null check covers only the replay.
        ShadowToast.reset();
        layOut(main);
        switchSound("Rain");
        waitPlaying(1L);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void launch() {
        main = TestApp.launch();
        content = ReflectionHelpers.getField(main, "savedContentManager");
        // Five sounds in the store means the startup sync has finished.
        TestApp.waitUntil(() -> content.getSounds().size() == 5);
    }

    private void openSounds() {
        main.onScreenChosen(ScreenType.MEDITATION_SOUNDS_SCREEN);
        TestApp.idle();
        layOut(main);
        // The fragment is kept because the playing state is read from its fields.
        screen = main.getFragmentManager().findFragmentById(R.id.main_content);
        list = main.findViewById(R.id.meditation_sounds_list);
    }

    private void waitPlaying(Long... ids) {
        // Waits until every id is playing and its player reports ready, then idles and lays out so
        // the list shows the new rows.
        TestApp.waitUntil(() -> playing().containsAll(Arrays.asList(ids))
                && Arrays.stream(ids).allMatch(id -> players().get(id).getPlaybackState() == Player.STATE_READY));
        TestApp.idle();
        layOut(main);
    }

    private void switchSound(String name) {
        row(list, R.id.sound_name, name).findViewById(R.id.sound_switch).performClick();
    }

    private static void setRemoteUrl(long id, String url) {
        Realm.getDefaultInstance().executeTransaction(r -> r.where(RealmMeditationSound.class).equalTo("id", id).findFirst().setAudioUrl(url));
    }

    private List<Long> playing() {
        // Ids of the playing sounds, as reported by the binder the fragment holds.
        MeditationPlayerService.MeditationPlayerBinder binder = ReflectionHelpers.getField(screen, "soundsService");
        return binder.getPlayingSoundsIds();
    }

    private Map<Long, SimpleExoPlayer> players() {
        // Reaches the service behind the binder and returns its ExoPlayer instances by sound id.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "soundsService"), "service"), "playingSounds");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Header rows are TextViews themselves; sound rows hold their name in sound_name.
            names.add(((TextView) (child instanceof TextView ? child : child.findViewById(R.id.sound_name))).getText().toString());
        }
        return names;
    }
}
