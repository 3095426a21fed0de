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

    public static TimerModel toTimerModel(RealmTimer realmTimerSound) {
        TimerModel timerModel = new TimerModel();
        timerModel.setId(realmTimerSound.getId());
        timerModel.setTimeInMillis(realmTimerSound.getTimeInMillis());
        return timerModel;
    }

    /**
     * Converts the list on the caller's thread, blocking until done and keeping input order.
     */
    public static List<TimerModel> toTimerModel(List<RealmTimer> realmTimerSounds) {
        return Observable
                .from(realmTimerSounds)
                .map(realmTimerSounds1 -> toTimerModel(realmTimerSounds1))
                .toList()
                .toBlocking()
                .first();
    }
}
