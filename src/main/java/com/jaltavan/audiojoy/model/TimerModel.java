/*
 * Plain holder pairing an id with a time in milliseconds; the setters store values unchecked and
 * the getters return them as set.
 */
package com.jaltavan.audiojoy.model;

public class TimerModel {

    private long id;
    private long timeInMillis;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
