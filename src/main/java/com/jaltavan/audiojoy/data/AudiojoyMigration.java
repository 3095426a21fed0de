package com.jaltavan.audiojoy.data;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Class for migrating Realm Database
 */
public class AudiojoyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // During a migration, a DynamicRealm is exposed. To access properties
        // that are not in a Realm using the default API, you must use a
        // DynamicRealm, DynamicRealmObject and RealmList<DynamicRealmObject>.
        // Doing it in this way will cause all access properties to be checked
        // to ensure they match the expected field name and type.

        // Access the Realm schema in order to create, modify or delete classes
        // and their fields.
        RealmSchema schema = realm.getSchema();

        /**
         * Version 1
         */
        if (oldVersion == DataConst.INITIAL_REALM_VERSION) {
            schema.create("RealmMeditationSound")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("title", String.class)
                    .addField("audioUrl", String.class)
                    .addField("audioLocalUrl", String.class)
                    .addField("category", String.class, FieldAttribute.INDEXED)
                    .addField("isFree", boolean.class)
                    .addField("isJingle", boolean.class)
                    .addField("indexInCategory", int.class)
                    .addField("indexInJson", int.class);

            schema.create("RealmTimer")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("timeInMillis", long.class);

            //Up version and go to the Version 2
            oldVersion++;
        }


        /**
         * Version 2
         */
        if (oldVersion == DataConst.REALM_WITH_SOUNDS_AND_TIMER_VERSION) {
            schema.create("RealmTopic")
                    .addField("topicId", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("topicName", String.class);

            schema.create("RealmFeatured")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("contentGroupId", long.class)
                    .addField("contentTitle", String.class)
                    .addField("contentGroupShortName", String.class)
                    .addField("contentImageUrl", String.class);

            schema.get("RealmContentGroup")
                    .addField("appTopicId", long.class)
                    .addField("iapIsVisible", boolean.class)
                    .addField("contentGroupIsNew", boolean.class)
                    .addField("iapProductId", String.class)
                    .addField("publisherId", int.class)
                    .addField("publisherName", String.class)
                    .addField("publisherImageUrl", String.class)
                    .addField("publisherUrl", String.class);

            schema.get("RealmPushNotification")
                    .addField("category", String.class)
                    .addField("url", String.class);

            schema.get("RealmTrack")
                    .addField("contentSource", String.class)
                    .addField("contentAuthor", String.class)
                    .addField("contentSourceUrl", String.class);

            //Up version and go to the Version 3
            oldVersion++;
        }


        /**
         * Version 3
         */
        if (oldVersion == DataConst.REALM_WITH_TOPICS_AND_FEATURED) {
            schema.create("RealmPromo")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("promoTitle", String.class)
                    .addField("promoDescription", String.class)
                    .addField("promoLink", String.class)
                    .addField("promoIconUrl", String.class)
                    .addField("promoBackgroundImageUrl", String.class)
                    .addField("promoButtonUrl", String.class);

            schema.get("RealmContentGroup")
                    .addField("isShownAsNew", boolean.class);

            //Up version and go to the Version 4
            oldVersion++;
        }


        /**
         * Version 4
         */
        if (oldVersion == DataConst.REALM_WITH_MORE_APPS) {
            schema.get("RealmContentGroup")
                    .addField("isFeatured", boolean.class)
                    .addField("contentGroupIsFree", boolean.class)
                    .addField("isAutoplay", boolean.class);

            //Up version
            oldVersion++;
        }
    }
}
