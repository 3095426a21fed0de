/*
 * Copies a RealmTopic's id and name into a new TopicModel. No other topic data is carried over,
 * and there is no list form.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmTopic;
import com.jaltavan.audiojoy.model.TopicModel;

public class TopicModelConverter {

    public static TopicModel toTopicModel(@NonNull RealmTopic realmTopic) {
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicId(realmTopic.getTopicId());
        topicModel.setTopicName(realmTopic.getTopicName());
        return topicModel;
    }

}
