/*
 * Copies a stored RealmPushNotification into a PushNotificationModel field by field.
 */
package com.jaltavan.audiojoy.model.converter;

import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;

public class PushNotificationModelConverter {

    /**
     * Carries over the fired flag and the delay in days. PushNotificationsManager later reads
     * these to skip shown entries and to pick each alarm's day. A null argument fails at the first
     * getter.
     */
    public static PushNotificationModel toPushNotificationModel(
            RealmPushNotification realmPushNotification) {
        PushNotificationModel pushNotificationModel = new PushNotificationModel();
        pushNotificationModel.setId(realmPushNotification.getId());
        pushNotificationModel.setMessage(realmPushNotification.getMessage());
        pushNotificationModel.setDelay(realmPushNotification.getDelay());
        pushNotificationModel.setTime(realmPushNotification.getTime());
        pushNotificationModel.setFired(realmPushNotification.isFired());
        pushNotificationModel.setCategory(realmPushNotification.getCategory());
        pushNotificationModel.setUrl(realmPushNotification.getUrl());

        return pushNotificationModel;
    }
}
