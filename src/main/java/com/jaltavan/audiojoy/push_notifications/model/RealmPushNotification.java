/*
 * Holds one push notification stored as a Realm record. It keeps the message text, its category
 * and link, the delay and time scheduling values, and a fired flag; the converter fills it from a
 * drip with fired set to false.
 */
package com.jaltavan.audiojoy.push_notifications.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPushNotification extends RealmObject {

    /**
     * These string constants equal the field names below, so a query that uses them must change
     * when a field is renamed.
     */
    public static final String ID_KEY = "id";
    public static final String IS_FIRED_KEY = "fired";
    public static final String CATEGORY_COLUMN = "category";
    public static final String URL_COLUMN = "url";

    /**
     * As the Realm primary key, id allows at most one stored record per value.
     */
    @PrimaryKey
    private long id;
    private String message;
    private int delay;
    private long time;
    private boolean fired;
    private String category;
    private String url;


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

    public long getTime() {
        return time;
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
}
