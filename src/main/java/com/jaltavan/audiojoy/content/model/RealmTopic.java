/*
 * Realm-stored topic record. topicId is the primary key, so at most one stored topic exists per
 * id, and topicName holds its display text.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTopic extends RealmObject {

    @PrimaryKey
    private long topicId;
    private String topicName;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public RealmTopic() {
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
