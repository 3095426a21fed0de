/*
 * Mutable holder for one drip notification: its id, message text, category and link, its day
 * offset, an absolute time, an order index and a flag for whether it has fired. No setter checks
 * its input. time can be set but has no getter here, so nothing in this class reads it back.
 */
package com.jaltavan.audiojoy.model;

/**
 * A drip as the screens and the notification scheduler see it; delay is in days.
 */
public class PushNotificationModel {

    private long id;
    private String message;
    private int delay;
    private long time;
    /**
     * Starts false, and only setFired changes it.
     */
    private boolean fired;
    private String category;
    private String url;
    private int indexInOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFired() {
        return fired;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }
}
