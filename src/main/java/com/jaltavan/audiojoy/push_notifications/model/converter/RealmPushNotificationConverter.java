/*
 * Turns drip DTOs from the API into new, unsaved push notification records, either one at a time
 * or as a whole list.
 */
package com.jaltavan.audiojoy.push_notifications.model.converter;

import com.jaltavan.audiojoy.api.dto.Drip;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;

import java.util.List;

import rx.Observable;

public class RealmPushNotificationConverter {

    public static RealmPushNotification toRealmPushNotification(Drip notification) {
        RealmPushNotification result = new RealmPushNotification();
        result.setId(notification.getId());
        result.setMessage(notification.getDripMessageBody());
        result.setCategory(notification.getDripMessageCategory());
        result.setUrl(notification.getDripMessageUrl());
        // Every new record starts unfired; delay and time are not set here and keep their default
        // of zero.
        result.setFired(false);

        return result;
    }

    public static List<RealmPushNotification> toRealmPushNotification(List<Drip> drips) {
        // Maps each drip through the single-item overload, collects the results into one list and
        // blocks for that single emission; an empty input yields an empty list.
        return Observable.from(drips)
                .map(d -> RealmPushNotificationConverter.toRealmPushNotification(d))
                .toList()
                .toBlocking()
                .first();
    }
}
