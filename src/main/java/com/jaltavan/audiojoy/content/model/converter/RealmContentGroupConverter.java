/*
 * Turns API content-group DTOs into new RealmContentGroup objects for storage. Integer 1/0 flags
 * from the API become booleans, and any nested track list is converted through RealmTrackConverter
 * into a RealmList. Local-only flags are reset rather than taken from the DTO. The list overload
 * runs the single-item mapping over each element and blocks until the full list is built.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.content.model.RealmContentGroup;

import java.util.List;

import rx.Observable;

/**
 * Converter for the RealmContentGroup object
 */
public class RealmContentGroupConverter {

    public static RealmContentGroup toRealmContentGroup(@NonNull final ContentGroup dto) {
        final RealmContentGroup model = new RealmContentGroup();

        model.setContentGroupId(dto.getContentGroupId());
        model.setContentGroupName(dto.getContentGroupName());
        model.setContentGroupShortName(dto.getContentGroupShortName());
        model.setContentGroupDescription(dto.getContentGroupDescription());
        model.setContentGroupImageUrl(dto.getContentGroupImageUrl());
        model.setContentGroupIapPrice(dto.getContentGroupIapPrice());

        // The group's position comes from the IAP order value, not from a separate ordering field.
        model.setIndexInOrder(dto.getIapOrder());
        model.setAppTopicId(dto.getAppTopicId());

        // Visibility is written only when the API sends a value; when it is null the model keeps
        // its default.
        if (dto.getIapIsVisible() != null) {
            final boolean isVisible = dto.getIapIsVisible() == 1;
            model.setIapIsVisible(isVisible);
        }

        // Only exactly 1 counts as true; 0 or any other number gives false.
        final boolean isNewContentGroup = dto.getContentGroupIsNew() == 1;
        model.setContentGroupIsNew(isNewContentGroup);

        final boolean isFreeContentGroup = dto.getContentGroupIsFree() == 1;
        model.setContentGroupIsFree(isFreeContentGroup);

        model.setAppTopicId(dto.getAppTopicId());
        model.setIapProductId(dto.getIapProductId());
        model.setPublisherId(dto.getPublisherId());
        model.setPublisherName(dto.getPublisherName());
        model.setPublisherImageUrl(dto.getPublisherImageUrl());
        model.setPublisherUrl(dto.getPublisherUrl());
        // Tracks are set only when the DTO carries a list, so a group without tracks leaves the
        // model's track field untouched.
        if (dto.getTracks() != null) {
            model.setTracks(RealmTrackConverter.toRealmTrack(dto.getTracks()));
        }
        // These two flags are always cleared here, so this mapping never carries them over from
        // earlier stored state.
        model.setShownAsNew(false);
        model.setFeatured(false);

        final boolean isAutoplay = dto.getContentGroupAutoplay() == 1;
        model.setAutoplay(isAutoplay);
        return model;
    }

    /**
     * Maps every DTO in input order and blocks on the calling thread until the list is complete;
     * an empty input yields an empty list.
     */
    public static List<RealmContentGroup> toRealmContentGroup(@NonNull final List<ContentGroup> models) {
        return Observable.from(models)
                .map(RealmContentGroupConverter::toRealmContentGroup)
                .toList()
                .toBlocking()
                .first();
    }

}
