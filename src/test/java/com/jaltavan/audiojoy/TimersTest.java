/*
 * Robolectric tests of the timers screen, driven through its UI. The add menu item and a row's
 * edit item open a picker dialog, a long press on a row opens a popup menu, and each row's switch
 * starts or stops that timer. Helpers reach widgets by child position and bind to the app's
 * services through the binders TestApp.startServices registered. They read private player fields
 * by reflection to check volume. Time moves only when the main looper is idled for a span, so
 * countdowns and fades are measured in idled seconds.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.meditations.MeditationPlayerService;
import com.jaltavan.audiojoy.timer.TimerService;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.track_playing.RepeatState;
import com.jaltavan.audiojoy.ui.front.ContentFragment;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class TimersTest {

    @Test
    public void addEditAndDeleteTimers() {
        MainActivity main = openTimers();
        add(main, 1, 30);
        add(main, 0, 45);
        // Rows come back sorted shortest first, not in the order added: adding 1:30 and then 0:45
        // lists 00:45:00 before 01:30:00.
        assertEquals(Arrays.asList("00:45:00", "01:30:00"), rows(main));
        // Row 1 is the 1:30 timer; editing it to 0:10 moves it to the top, so the list is
        // re-sorted after an edit.
        rowMenu(main, 1, R.id.action_edit_timer);
        pick(main, 0, 10);
        assertEquals(Arrays.asList("00:10:00", "00:45:00"), rows(main));
        // Row 1 is now the 0:45 timer. Leaving the screen and choosing it again rebuilds the list,
        // so the last check shows the delete was kept, not only removed from the view.
        rowMenu(main, 1, R.id.action_delete_timer);
        main.onScreenChosen(ScreenType.CONTENT_SCREEN);
        main.onScreenChosen(ScreenType.TIMERS_SCREEN);
        assertEquals(Arrays.asList("00:10:00"), rows(main));
    }

    @Test
    public void runningTimerCountsDownInItsRowUntilSwitchedOff() {
        MainActivity main = openTimers();
        add(main, 0, 1);
        toggle(main, 0);
        assertTrue(timerSwitch(main, 0).isChecked());
        // Three idled seconds from 01:00 give about 00:00:57; the pattern accepts 55 to 57.
        idleFor(3);
        String left = rows(main).get(0);
        assertTrue(left, left.matches("00:00:5[5-7]"));
        idleFor(1);
        // charAt(7) is the last seconds digit, so one more idled second must lower it by exactly
        // one, e.g. '7' to '6'. The 55 to 57 range keeps that digit from wrapping past 0.
        assertEquals(left.charAt(7) - 1, rows(main).get(0).charAt(7));
        toggle(main, 0);
        // Switching off clears the service's active timer at once, and two seconds later the row
        // shows the full set time again.
        assertNull(timerService().getActiveTimer());
        idleFor(2);
        assertEquals(Arrays.asList("00:01:00"), rows(main));
        assertFalse(timerSwitch(main, 0).isChecked());
    }

    @Test
    public void endOfTimerFadesOutThenStopsSoundsAndPausesTrack() {
        MainActivity main = TestApp.launch();
        ContentFragment content = (ContentFragment) main.getFragmentManager().findFragmentById(R.id.main_content);
        TestApp.waitUntil(() -> DripsTest.deps().checkContentGroupExist(103));
        new AppPreferences(TestApp.app()).saveRepeatState(RepeatState.REPEAT_ONE);
        content.onTrackClicked(DripsTest.deps().getContentGroup(103).getTracks().get(0));
        main.onScreenChosen(ScreenType.MEDITATION_SOUNDS_SCREEN);
        TestApp.idle();
        MeditationPlayerService.MeditationPlayerBinder sounds = bind(MeditationPlayerService.class);
        MediaPlayerService.MediaPlayerBinder track = bind(MediaPlayerService.class);
        TestApp.waitUntil(() -> !DripsTest.deps().getSounds().isEmpty());
        shadowOf(main).clickMenuItem(R.id.action_surprise_me);
        // Surprise me starts some sounds; waiting on both conditions makes sure sounds and the
        // track are playing before any timer runs.
        TestApp.waitUntil(() -> !sounds.getPlayingSoundsIds().isEmpty() && track.isPlaying());

        main.onScreenChosen(ScreenType.TIMERS_SCREEN);
        TestApp.idle();
        add(main, 0, 1);
        toggle(main, 0);
        // At 55 of the 60 seconds the track is already below 0.8, so the fade-out begins before
        // the minute is up.
        idleFor(55);
        assertTrue(volume(trackPlayer(track)) < 0.8f);
        // Switching the timer off mid-fade must put the track and every sound back to full volume
        // at once.
        toggle(main, 0);
        assertEquals(1f, volume(trackPlayer(track)), 0f);
        for (Object player : soundPlayers(sounds).values()) {
            assertEquals(1f, volume(player), 0f);
        }
        // Restarted from a full minute: at 45 s nothing has faded. At 55 s the track and all
        // sounds share one volume between 0.2 and 0.8. By 62 s the sounds are stopped, the track
        // is paused and the timer is cleared.
        toggle(main, 0);
        idleFor(45);
        assertEquals(1f, volume(trackPlayer(track)), 0f);
        idleFor(10);
        float fading = volume(trackPlayer(track));
        assertTrue(fading > 0.2f && fading < 0.8f);
        for (Object player : soundPlayers(sounds).values()) {
            assertEquals(fading, volume(player), 0.01f);
        }
        assertTrue(track.isPlaying());
        idleFor(7);
        assertTrue(sounds.getPlayingSoundsIds().isEmpty());
        assertFalse(track.isPlaying());
        assertNull(timerService().getActiveTimer());
        assertEquals(Arrays.asList("00:01:00"), rows(main));
        assertFalse(timerSwitch(main, 0).isChecked());
    }

    @Test
    public void oneTimerRunsAtATimeAndChangingTheRunningOneCancelsIt() {
        MainActivity main = openTimers();
        add(main, 0, 1);
        add(main, 0, 2);
        // Starting row 1 right after row 0 takes over. Row 0 shows its full time with its switch
        // off, and the active timer holds 2 minutes, 120000 ms.
        toggle(main, 0);
        toggle(main, 1);
        idleFor(1);
        assertEquals("00:01:00", rows(main).get(0));
        assertTrue(rows(main).get(1).matches("00:01:5[5-9]"));
        assertFalse(timerSwitch(main, 0).isChecked());
        assertEquals(2 * 60_000, timerService().getActiveTimer().getTimeInMillis());

        // Opening edit on the running row cancels it before any time is picked. After picking
        // 0:03, the row sorts second and stays switched off.
        rowMenu(main, 1, R.id.action_edit_timer);
        assertNull(timerService().getActiveTimer());
        pick(main, 0, 3);
        assertEquals(Arrays.asList("00:01:00", "00:03:00"), rows(main));
        assertFalse(timerSwitch(main, 1).isChecked());

        // Deleting the running row 0 cancels its timer. Idling 61 s, past its minute, then shows
        // that only the 3-minute row remains.
        toggle(main, 0);
        rowMenu(main, 0, R.id.action_delete_timer);
        assertNull(timerService().getActiveTimer());
        idleFor(61);
        assertEquals(Arrays.asList("00:03:00"), rows(main));
    }

    private static MainActivity openTimers() {
        MainActivity main = TestApp.launch();
        main.onScreenChosen(ScreenType.TIMERS_SCREEN);
        TestApp.idle();
        return main;
    }

    /**
     * The toolbar's add item opens the same picker that editing uses.
     */
    private static void add(MainActivity main, int hours, int minutes) {
        shadowOf(main).clickMenuItem(R.id.action_add_timer);
        pick(main, hours, minutes);
    }

    /**
     * The picker dialog fragment is found by an empty tag. Child 1 of its view holds the wheels,
     * with hours at index 0 and minutes at index 2, and child 2 of child 0 is clicked to confirm.
     * Idling first lets the dialog show; idling after lets the list redraw.
     */
    private static void pick(MainActivity main, int hours, int minutes) {
        TestApp.idle();
        ViewGroup picker = (ViewGroup) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getView();
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hours);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minutes);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        TestApp.idle();
    }

    private static void rowMenu(MainActivity main, int row, int itemId) {
        // A long press opens a popup window. Its menu is the first ListView in the popup's
        // content, and the item with a matching id is clicked.
        list(main).getChildAt(row).performLongClick();
        ListView items = findList(shadowOf(TestApp.app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        TestApp.idle();
    }

    /**
     * Depth-first search that gives the first ListView, or null when there is none; a view that is
     * not a ViewGroup ends the loop at once.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void toggle(MainActivity main, int row) {
        timerSwitch(main, row).performClick();
        TestApp.idle();
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.timer_list);
    }

    /**
     * The row is a RecyclerView child index, which matches the adapter position only while every
     * row is on screen and the list is not scrolled.
     */
    private static SwitchCompat timerSwitch(MainActivity main, int row) {
        return list(main).getChildAt(row).findViewById(R.id.timer_switch);
    }

    private static List<String> rows(MainActivity main) {
        // Idles first, so pending list updates are drawn before the texts are read.
        TestApp.idle();
        List<String> texts = new ArrayList<>();
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.timer_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Idling for a span advances the main looper's clock by that much and runs every message due,
     * so timer ticks follow idled seconds, not real time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static TimerService.TimerBinder timerService() {
        return bind(TimerService.class);
    }

    @SuppressWarnings("unchecked")
    private static <B> B bind(Class<?> service) {
        Object[] binder = new Object[1];
        TestApp.app().bindService(new Intent(TestApp.app(), service), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder b) {
                binder[0] = b;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        TestApp.idle();
        return (B) binder[0];
    }

    /**
     * These read private fields by name: the binder's service field, then its player or map of
     * playing sounds, and each player's volume field. Renaming any of them breaks these checks.
     */
    private static Object trackPlayer(MediaPlayerService.MediaPlayerBinder binder) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "service"), "exoPlayer");
    }

    private static Map<Long, Object> soundPlayers(MeditationPlayerService.MeditationPlayerBinder binder) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "service"), "playingSounds");
    }

    private static float volume(Object player) {
        return ReflectionHelpers.getField(player, "volume");
    }
}

