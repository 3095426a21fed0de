/*
 * Copies API featured-item DTOs field by field into new RealmFeatured objects. The private
 * single-item mapper does the copying. The public list method applies it to each element and
 * blocks until it has collected the results in input order.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.Featured;
import com.jaltavan.audiojoy.content.model.RealmFeatured;

import java.util.List;

import rx.Observable;

/**
 * Converter for featured items from API DTOs to Realm models.
 */
public class RealmFeaturedConverter {

    private static RealmFeatured toRealmFeatured(@NonNull final Featured featured) {
        final RealmFeatured model = new RealmFeatured();
        model.setId(featured.getId());
        model.setContentGroupId(featured.getContentGroupId());
        model.setContentTitle(featured.getContentTitle());
        model.setContentGroupShortName(featured.getContentGroupShortName());
        model.setContentImageUrl(featured.getContentImageUrl());
        return model;
    }

    /**
     * Runs synchronously on the caller's thread through a blocking RxJava chain; an empty input
     * list gives an empty result list.
     */
    public static List<RealmFeatured> toRealmFeatureds(@NonNull final List<Featured> featureds) {
        return Observable.from(featureds)
                .map(RealmFeaturedConverter::toRealmFeatured)
                .toList()
                .toBlocking()
                .first();
    }

}
