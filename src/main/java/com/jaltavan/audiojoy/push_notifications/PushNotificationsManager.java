/*
 * Schedules and cancels one AlarmManager alarm per push notification. Each alarm delivers a
 * broadcast to PushNotificationsReceiver carrying the notification id. Alarms are keyed by a
 * request code derived from the id, so scheduling and cancelling find the same PendingIntent. An
 * alarm that is already registered is left alone rather than re-timed.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.model.PushNotificationModel;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.Observable;

public class PushNotificationsManager {
    private static final String TAG = "NotificationsManager";
    private final Context context;

    public PushNotificationsManager(Context context) {
        this.context = context;
    }

    /**
     * Emits a single null once every unfired notification has an alarm. When the flag is false, it
     * emits null at once and schedules nothing. The work runs on the subscriber's thread and
     * repeats on every subscription.
     */
    public Observable<Void> setUpPushNotifications(
            List<PushNotificationModel> pushNotificationModels,
            boolean arePushesEnabledByUser) {
        if (!arePushesEnabledByUser) {
            return Observable.just(null);
        }

        return Observable.create(subscriber -> {
            Log.d(TAG, "Setting up push notifications");

            Random rand = new Random();

            for (PushNotificationModel pushNotificationModel : pushNotificationModels) {
                // Notifications already shown are never rescheduled.
                if (pushNotificationModel.isFired()) {
                    continue;
                }
                Intent notificationIntent = new Intent(context, PushNotificationsReceiver.class);
                notificationIntent.putExtra(PushNotificationsReceiver.PUSH_NOTIFICATION_ID_KEY, pushNotificationModel.getId());


                // FLAG_NO_CREATE only looks up a matching PendingIntent and returns null if none
                // exists. Extras play no part in matching, so the request code tells entries
                // apart. Long.hashCode() is (int)(id ^ (id >>> 32)), so id 5 gives 5.
                PendingIntent existingPendingIntent = PendingIntent
                        .getBroadcast(
                                context,
                                Long.valueOf(pushNotificationModel.getId()).hashCode(),
                                notificationIntent,
                                PendingIntent.FLAG_NO_CREATE
                        );



                Log.d(TAG, "existingPendingIntent == null? " + (existingPendingIntent == null));
                Log.d(TAG, "Push notification id = " + pushNotificationModel.getId()
                        + ", delay in days = " + pushNotificationModel.getDelay());
                if (existingPendingIntent == null) {
                    PendingIntent pendingIntent = PendingIntent
                            .getBroadcast(
                                    context,
                                    Long.valueOf(pushNotificationModel.getId()).hashCode(),
                                    notificationIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

                    Calendar calendar = Calendar.getInstance();
                    // Moves to the target day, then truncates to midnight, so the delay counts
                    // calendar days: a delay of 2 on Monday at 15:00 gives Wednesday 00:00.
                    calendar.add(Calendar.DAY_OF_YEAR, pushNotificationModel.getDelay());
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // Fire at a random moment between 8:00 and 20:00
                    // nextInt's bound is exclusive, hence the +1, so offsets run from 0 to 43200
                    // seconds: a draw of 3600 gives 09:00, and the maximum gives exactly 20:00.
                    int countSecondsRandom = Const.MIN_TIME_FOR_PUSH + rand.nextInt(Const.MAX_TIME_FOR_PUSH - Const.MIN_TIME_FOR_PUSH + 1);
                    calendar.add(Calendar.SECOND, countSecondsRandom);

                    AlarmManager alarmManager = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    // RTC uses wall-clock time and does not wake the device.
                    alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
                }
            }
            subscriber.onNext(null);
        });
    }

    /**
     * Rebuilds each PendingIntent with the same request code used when scheduling, without the id
     * extra, which matching ignores. Both the alarm and the PendingIntent are cancelled, so a
     * later setUpPushNotifications call finds nothing and schedules the id again.
     */
    public void cancelPushNotifications(List<PushNotificationModel> pushNotificationModels) {
        for (PushNotificationModel pushNotificationModel : pushNotificationModels) {
            Intent notificationIntent = new Intent(context, PushNotificationsReceiver.class);
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(
                            context,
                            Long.valueOf(pushNotificationModel.getId()).hashCode(),
                            notificationIntent,
                            PendingIntent.FLAG_NO_CREATE
                    );
            if (pendingIntent != null) {
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();

            }
        }

        Log.d(TAG, "Canceled push notifications");
    }
}
