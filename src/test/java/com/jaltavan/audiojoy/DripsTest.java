/*
 * Robolectric tests of the drip notification flow. Launching the app schedules one AlarmManager
 * alarm per drip, and the tests fire, cancel or "reboot" those alarms through the shadow
 * AlarmManager. They then check the notifications posted, the fired flags and delays held by
 * SavedContentManager, and what MainActivity's drips screen shows. The helpers at the bottom
 * identify each alarm's drip by the id extra in its saved pending intent, and deps() reaches the
 * content manager through a PushNotificationsReceiver subclass. Each test first calls
 * TestApp.launch() and then waitForAlarms(3), because alarms are set in the background and the
 * tests read them only once all three exist.
 */
package com.jaltavan.audiojoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils.ScreenType;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(AppTestRunner.class)
public class DripsTest {

    @Test
    public void startSchedulesOneAlarmPerDripByItsDelay() {
        TestApp.launch();
        waitForAlarms(3);
        // The seeded drips have delays of 1, 2 and 3 days, which the alarm check below relies on.
        assertEquals(Arrays.asList(1, 2, 3), deps().getPushNotifications().stream().map(PushNotificationModel::getDelay).collect(Collectors.toList()));
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // For each alarm, build midnight of the day that lies `delay` days ahead. The trigger
            // must fall between 08:00 and 20:00 of that day. For example, a delay of 2 with a
            // trigger at 10:30 two days ahead gives an offset of 10.5 h, which passes.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, deps().getPushNotification(dripId(alarm)).getDelay());
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long offset = alarm.triggerAtTime - day.getTimeInMillis();
            assertTrue(offset >= TimeUnit.HOURS.toMillis(8) && offset <= TimeUnit.HOURS.toMillis(20));
        }
    }

    @Test
    public void alarmPostsNotificationAndTappingItOpensTheDrip() throws Exception {
        TestApp.launch();
        waitForAlarms(3);
        fire(1);
        fire(2);
        // Only notification id 1 is inspected, although firing drip 2 may have posted a second
        // one.
        Notification first = notifications().getNotification(1);
        assertEquals("Audiojoy", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause for one slow breath before you reach for your phone.", first.extras.getString(Notification.EXTRA_TEXT));
        // Firing drips 1 and 2 marks them as fired and leaves drip 3 unfired. The test also
        // expects drip 3's stored delay to read 1 after these two firings.
        assertEquals(Arrays.asList(true, true, false), deps().getPushNotifications().stream().map(PushNotificationModel::isFired).collect(Collectors.toList()));
        assertEquals(1, deps().getPushNotification(3).getDelay());

        // The tap starts SplashActivity with the notification's intent. Idling the main looper for
        // two seconds lets the splash start MainActivity, which is then built from that forwarded
        // intent.
        first.contentIntent.send();
        Intent tap = shadowOf(TestApp.app()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        TestApp.idle();
        // The opened drip is the third pager page and shows "1 of 3".
        assertEquals(2, pager(main).getCurrentItem());
        assertEquals("Mindfulness", title(main));
        assertEquals("1 of 3", text(main, R.id.drip_number_text));
    }

    @Test
    public void bootSetsAlarmsAgainForUnfiredDripsWhenOn() {
        TestApp.launch();
        waitForAlarms(3);
        fire(1);
        // The reboot leaves no alarms, so the boot broadcast alone must schedule them again, and
        // only for the unfired drips 2 and 3.
        reboot();
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        assertEquals(Arrays.asList(2L, 3L), alarmedDrips());

        // With the notification setting off, the same boot broadcast must schedule nothing.
        reboot();
        new AppPreferences(TestApp.app()).saveArePushNotificationsEnabled(false);
        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void dripsScreenPagesFiredDripsNewestFirst() {
        MainActivity main = TestApp.launch();
        waitForAlarms(3);
        fire(1);
        fire(2);
        main.onScreenChosen(ScreenType.DRIPS_SCREEN);
        TestApp.idle();
        // After two drips have fired, the pager holds three pages. It opens on drip 2, the newest,
        // titled "Sleep".
        assertEquals(3, pager(main).getAdapter().getCount());
        assertEquals("Sleep", title(main));
        assertEquals("2 of 3", text(main, R.id.drip_number_text));
        // The page before the newest one has an empty number text.
        main.findViewById(R.id.previous).performClick();
        assertEquals("", text(main, R.id.drip_number_text));
        main.findViewById(R.id.next).performClick();
        // Two steps forward reach drip 1, the last page, where the next button is dimmed to alpha
        // 0.4.
        main.findViewById(R.id.next).performClick();
        assertEquals("Mindfulness", title(main));
        assertEquals("1 of 3", text(main, R.id.drip_number_text));
        assertEquals(0.4f, main.findViewById(R.id.next).getAlpha(), 0f);

        shadowOf(main).clickMenuItem(R.id.action_share);
        TestApp.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Sharing starts a chooser, so the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Audiojoy"));
    }

    @Test
    public void settingsSwitchTurnsDripsOffAndOnAndResetSchedulesThem() {
        MainActivity main = TestApp.launch();
        waitForAlarms(3);
        // The intent is saved before the switch turns drips off. Re-broadcasting it afterwards
        // shows that an alarm arriving while drips are off posts no notification.
        Intent alarm = shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent();
        main.onScreenChosen(ScreenType.SETTINGS_SCREEN);
        TestApp.idle();
        ListView list = main.findViewById(android.R.id.list);
        Switch toggle = find(list, Switch.class);
        toggle.performClick();
        assertFalse(new AppPreferences(TestApp.app()).arePushNotificationsEnabled());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        TestApp.app().sendBroadcast(alarm);
        TestApp.idle();
        assertTrue(notifications().getAllNotifications().isEmpty());

        // Turning the switch back on must restore all three alarms. The reboot then empties them
        // again, so that only the reset preference can bring them back.
        toggle.performClick();
        waitForAlarms(3);
        reboot();
        // The reset preference is found by its key rather than by position, then clicked as a list
        // item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (TestApp.app().getString(R.string.reset_pushes_key).equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, 0);
            }
        }
        waitForAlarms(3);
        // The reset must reschedule three alarms and show a dialog whose message is the
        // reset-success string.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && TestApp.app().getString(R.string.successfully_reset_pushes).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void firedDripIsNotShownOrScheduledAgain() {
        TestApp.launch();
        waitForAlarms(3);
        // Drip 1's intent is kept before it fires, so it can be delivered a second time after the
        // notifications are cleared.
        Intent first = shadowOf(alarms().getScheduledAlarms().stream().filter(a -> dripId(a) == 1).findFirst().get().operation).getSavedIntent();
        fire(1);
        TestApp.app().getSystemService(NotificationManager.class).cancelAll();
        TestApp.app().sendBroadcast(first);
        TestApp.idle();
        // The second delivery of an already-fired drip posts nothing, and drip 2's delay now reads
        // 1.
        assertEquals(0, notifications().size());
        assertEquals(1, deps().getPushNotification(2).getDelay());

        AppPreferences prefs = new AppPreferences(TestApp.app());
        // Setting the last update time to 0 and dropping every alarm makes
        // setUpPushNotificationsIfNeeded(true) rebuild the schedule. The wait ends once that run
        // stores a new, positive time.
        prefs.saveLastPushUpdateTime(0);
        reboot();
        deps().setUpPushNotificationsIfNeeded(true);
        TestApp.waitUntil(() -> prefs.getLastPushUpdateTime() > 0);
        assertTrue(deps().getPushNotification(1).isFired());
        // After the rebuild, drip 1 stays fired and the delays read 0, 1 and 2, yet alarms return
        // only for drips 2 and 3.
        assertEquals(Arrays.asList(0, 1, 2), deps().getPushNotifications().stream().map(PushNotificationModel::getDelay).collect(Collectors.toList()));
        assertEquals(Arrays.asList(2L, 3L), alarmedDrips());
    }

    @Test
    public void dripsScreenCatchesUpOnDaysPassedSinceFirstOpen() {
        MainActivity main = TestApp.launch();
        waitForAlarms(3);
        // The first open time is moved six days back. The drips screen must then show four pages,
        // the newest being "3 of 3", although only the alarms and no firing happened.
        new AppPreferences(TestApp.app()).setFirstAppOpenTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        main.onScreenChosen(ScreenType.DRIPS_SCREEN);
        TestApp.idle();
        assertEquals(4, pager(main).getAdapter().getCount());
        assertEquals("3 of 3", text(main, R.id.drip_number_text));
    }

    /** The app's shared content manager, as the manifest's receivers get it. */
    static SavedContentManager deps() {
        return new Deps().savedContentManager();
    }

    /**
     * Subclassing the receiver gives the test the receiver's savedContentManager field, which an
     * instance already holds when it is created.
     */
    static class Deps extends PushNotificationsReceiver {
        SavedContentManager savedContentManager() {
            return savedContentManager;
        }
    }

    /**
     * Every scheduled alarm carrying this drip id is fired, and the idle then lets the receiver's
     * work finish before assertions run.
     */
    private static void fire(long dripId) {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (dripId(alarm) == dripId) {
                alarms().fireAlarm(alarm);
            }
        }
        TestApp.idle();
    }

    /** A reboot drops every alarm and its pending intent. */
    private static void reboot() {
        AlarmManager manager = TestApp.app().getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Cancelling both the alarm and its PendingIntent leaves nothing for the app to reuse,
            // as after a real reboot.
            manager.cancel(alarm.operation);
            alarm.operation.cancel();
        }
    }

    /**
     * Waits until exactly `count` alarms exist; fewer or more keeps waiting.
     */
    private static void waitForAlarms(int count) {
        TestApp.waitUntil(() -> alarms().getScheduledAlarms().size() == count);
    }

    private static List<Long> alarmedDrips() {
        // Sorting makes the comparison independent of the order in which alarms were scheduled.
        return alarms().getScheduledAlarms().stream().map(DripsTest::dripId).sorted().collect(Collectors.toList());
    }

    private static long dripId(ScheduledAlarm alarm) {
        // Returns -1 when the alarm's intent has no drip id extra.
        return shadowOf(alarm.operation).getSavedIntent().getLongExtra(PushNotificationsReceiver.PUSH_NOTIFICATION_ID_KEY, -1);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(TestApp.app().getSystemService(AlarmManager.class));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.images_view_pager);
    }

    private static String title(MainActivity main) {
        return text(main, R.id.toolbar_title);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first search that returns the first match in pre-order, the view itself included,
     * and null if nothing matches.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
