/*
 * Stores a timer in Realm, keyed by a primary-key id, together with its duration in milliseconds.
 * The column constants match the field names, so queries can refer to them.
 */
package com.jaltavan.audiojoy.timer.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTimer extends RealmObject {

    public static final String ID_COLUMN = "id";

    public static final String TIME_COLUMN = "timeInMillis";

    @PrimaryKey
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
