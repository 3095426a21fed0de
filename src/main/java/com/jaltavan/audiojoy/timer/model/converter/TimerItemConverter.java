/*
 * Converts TimerModel values into fresh TimerItem rows that copy id and duration, with active set
 * to false and time left set to zero.
 */
package com.jaltavan.audiojoy.timer.model.converter;

import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.timer.model.TimerItem;

import java.util.List;

import rx.Observable;

public class TimerItemConverter {

    public static TimerItem toTimerItem(TimerModel timer) {
        TimerItem item = new TimerItem();
        item.setId(timer.getId());
        item.setTimeInMillis(timer.getTimeInMillis());
        item.setActive(false);
        item.setTimeLeftInMillis(0);
        return item;
    }

    public static List<TimerItem> toTimerItem(List<TimerModel> timers) {
        // RxJava maps each model in order and collects the results synchronously. An empty input
        // still gives an empty list, because toList emits once on completion.
        return Observable.from(timers).map(timerModel -> toTimerItem(timerModel)).toList().toBlocking().first();
    }

}
