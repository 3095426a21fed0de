/*
 * Handles the alarm broadcasts from PushNotificationsManager. It loads the saved notification by
 * the id in the intent, shows it as a system notification that opens SplashActivity, and records
 * it as fired. Nothing is shown when pushes are disabled in preferences, the id extra is missing,
 * or the entry is already fired.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import javax.inject.Inject;

public class PushNotificationsReceiver extends BroadcastReceiver {

    /**
     * Key shared with PushNotificationsManager, which writes the id under it.
     */
    public static final String PUSH_NOTIFICATION_ID_KEY = "pushNotificationId";
    private static final String TAG = "NotificationsReceiver";

    @Inject
    protected SavedContentManager savedContentManager;

    @Inject
    protected AppPreferences prefs;

    public PushNotificationsReceiver() {
        AudiojoyApplication
                .getComponent()
                .inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Push notification received");

        if (prefs.arePushNotificationsEnabled()) {

            // A result of -1 marks a missing extra, so a stored entry with id -1 would never be
            // shown.
            long pushNotificationId = intent.getLongExtra(PUSH_NOTIFICATION_ID_KEY, -1);

            Log.d(TAG, "Push notification received, id=" + pushNotificationId);

            if (pushNotificationId != -1) {
                PushNotificationModel pushNotificationModel =
                        savedContentManager.getPushNotification(pushNotificationId);

                // Stops the same entry from being shown twice if its alarm is delivered again
                // after being saved as fired.
                if (pushNotificationModel.isFired()) {
                    return;
                }

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setContentTitle(prefs.getAppName())
                        .setContentText(pushNotificationModel.getMessage())
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.mipmap.ic_launcher
                                )
                        )
                        .setAutoCancel(true);

                Intent resultIntent = new Intent(context, SplashActivity.class);
                resultIntent.putExtra(MainActivity.PUSH_NOTIFICATION_OPEN_ID, pushNotificationId);
                // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already at the top of the
                // task, which gets this intent through onNewIntent, instead of stacking a new one.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // A separate request code per notification keeps each tap intent's extra apart.
                // With a shared code, FLAG_UPDATE_CURRENT would overwrite the extra of earlier
                // notifications. For ids from 0 to Integer.MAX_VALUE, the cast equals
                // Long.hashCode().
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                        (int) pushNotificationId,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotifyMgr = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // Posts under the same hash-based id as the alarm request code, so a repeat post
                // replaces that entry's notification instead of adding one. BigTextStyle lets long
                // messages expand.
                mNotifyMgr.notify(
                        Long.valueOf(pushNotificationModel.getId()).hashCode(),
                        new NotificationCompat.BigTextStyle(mBuilder)
                                .bigText(pushNotificationModel.getMessage())
                                .build()
                );

                // Both saves come after notify, so if building the notification throws, the entry
                // stays unfired.
                savedContentManager
                        .decreasePushesDelay(pushNotificationModel.getDelay());
                savedContentManager
                        .savePushNotificationAsFired(pushNotificationId);
            }
        }
    }
}
