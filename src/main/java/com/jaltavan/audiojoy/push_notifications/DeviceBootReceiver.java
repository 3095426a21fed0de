/*
 * Re-registers alarms for saved push notifications whenever a broadcast arrives, but only if
 * preferences say pushes are enabled and were set up before. Dependencies come from the
 * application component, and PushNotificationsManager does the scheduling.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.PushNotificationModel;

import java.util.List;

import javax.inject.Inject;

public class DeviceBootReceiver extends BroadcastReceiver {

    @Inject
    protected SavedContentManager savedContentManager;

    @Inject
    protected PushNotificationsManager pushNotificationsManager;

    @Inject
    protected AppPreferences prefs;


    /**
     * The system creates receivers through the no-argument constructor, so fields are injected
     * here.
     */
    public DeviceBootReceiver() {
        AudiojoyApplication
                .getComponent()
                .inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (prefs.arePushNotificationsEnabled() && prefs.arePushNotificationsSetup()) {
            List<PushNotificationModel> pushNotificationModels = savedContentManager
                    .getPushNotifications();
            // The Observable does its work on subscription, so alarms are scheduled before
            // onReceive returns. Emitted values are ignored and errors are only logged. The true
            // passed below is the manager's arePushesEnabledByUser argument, so the early return
            // there is never taken.
            pushNotificationsManager
                    .setUpPushNotifications(pushNotificationModels, true)
                    .subscribe(
                            aVoid -> {
                            },
                            throwable -> Log.e("push", "", throwable)
                    );
        }
    }
}
