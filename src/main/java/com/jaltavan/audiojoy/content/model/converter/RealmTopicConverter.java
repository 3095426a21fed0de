/*
 * Maps API topic DTOs to new RealmTopic objects holding only the id and name. The public list
 * method converts each element and blocks until the list is collected in input order.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.Topic;
import com.jaltavan.audiojoy.content.model.RealmTopic;

import java.util.List;

import rx.Observable;

/**
 * Model Converter for RealmTopic
 */
public class RealmTopicConverter {

    private static RealmTopic toRealmTopic(@NonNull final Topic topic) {
        final RealmTopic model = new RealmTopic();
        // The DTO's id field becomes the model's topic id.
        model.setTopicId(topic.getId());
        model.setTopicName(topic.getTopicName());
        return model;
    }

    public static List<RealmTopic> toRealmTopics(@NonNull final List<Topic> topics) {
        return Observable.from(topics)
                .map(RealmTopicConverter::toRealmTopic)
                .toList()
                .toBlocking()
                .first();
    }

}
