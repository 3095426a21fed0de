/*
 * Holds a timer row's state for display: its id, its full duration, the time remaining, and
 * whether it is active. Only id takes part in equality and hashing, so changing the duration or
 * active state never affects list lookups.
 */
package com.jaltavan.audiojoy.timer.model;

public class TimerItem {

    private long id;

    private long timeInMillis;

    private long timeLeftInMillis;

    private boolean isActive;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public long getTimeLeftInMillis() {
        return timeLeftInMillis;
    }

    public void setTimeLeftInMillis(long timeLeftInMillis) {
        this.timeLeftInMillis = timeLeftInMillis;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimerItem)) return false;

        TimerItem timerItem = (TimerItem) o;

        return id == timerItem.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, matching what
        // Long.hashCode computes.
        return (int) (id ^ (id >>> 32));
    }

}
