/*
 * Converts RealmTimer records into TimerModel objects that hold only an id and a time in
 * milliseconds, either one record at a time or a whole list.
 */
package com.jaltavan.audiojoy.model.converter;

import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.timer.model.RealmTimer;

import java.util.List;

import rx.Observable;

public class TimerModelConverter {

    public static TimerModel toTimerModel(RealmTimer realmTimer) {
        TimerModel timerModel = new TimerModel();
        timerModel.setId(realmTimer.getId());
        timerModel.setTimeInMillis(realmTimer.getTimeInMillis());
        return timerModel;
    }

    /**
     * Converts the list on the caller's thread, blocking until done and keeping input order.
     */
    public static List<TimerModel> toTimerModel(List<RealmTimer> realmTimers) {
        return Observable
                .from(realmTimers)
                .map(realmTimer -> toTimerModel(realmTimer))
                .toList()
                .toBlocking()
                .first();
    }
}
