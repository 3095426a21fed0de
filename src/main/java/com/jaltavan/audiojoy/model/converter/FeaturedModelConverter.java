/*
 * Maps one RealmFeatured record onto a FeaturedModel by passing id, content group id, title, short
 * name and image URL to the constructor positionally, so this order must follow the constructor's.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmFeatured;
import com.jaltavan.audiojoy.model.FeaturedModel;

public class FeaturedModelConverter {

    public static FeaturedModel toFeaturedModel(
            @NonNull RealmFeatured realmFeatured) {
        FeaturedModel featuredModel = new FeaturedModel(
                realmFeatured.getId(),
                realmFeatured.getContentGroupId(),
                realmFeatured.getContentTitle(),
                realmFeatured.getContentGroupShortName(),
                realmFeatured.getContentImageUrl()
        );

        return featuredModel;
    }
}
