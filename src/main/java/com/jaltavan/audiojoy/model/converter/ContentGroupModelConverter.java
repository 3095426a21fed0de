/*
 * Turns Realm-backed content group records into plain ContentGroupModel objects, one at a time or
 * as a list. Each record's fields are copied across, its tracks go through TrackModelConverter,
 * and the list form runs the single-record method over every element on the calling thread.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmContentGroup;
import com.jaltavan.audiojoy.model.ContentGroupModel;

import java.util.List;

import rx.Observable;

public class ContentGroupModelConverter {

    /**
     * Copies every field with a plain getter-to-setter call and no defaults, so whatever the
     * record holds, nulls included, reaches the model unchanged.
     */
    public static ContentGroupModel toContentGroupModel(
            @NonNull RealmContentGroup realmContentGroup) {
        ContentGroupModel contentGroupModel = new ContentGroupModel();
        contentGroupModel.setContentGroupId(realmContentGroup.getContentGroupId());
        contentGroupModel.setContentGroupName(realmContentGroup.getContentGroupName());
        contentGroupModel.setContentGroupShortName(
                realmContentGroup.getContentGroupShortName());
        contentGroupModel.setContentGroupDescription(
                realmContentGroup.getContentGroupDescription());
        contentGroupModel.setContentGroupImageUrl(realmContentGroup.getContentGroupImageUrl());
        contentGroupModel.setContentGroupIapPrice(realmContentGroup.getContentGroupIapPrice());
        contentGroupModel.setAppTopicId(realmContentGroup.getAppTopicId());
        contentGroupModel.setIapIsVisible(realmContentGroup.isIapIsVisible());
        contentGroupModel.setContentGroupIsNew(realmContentGroup.isContentGroupIsNew());
        contentGroupModel.setIapProductId(realmContentGroup.getIapProductId());
        contentGroupModel.setContentGroupIsFree(realmContentGroup.isContentGroupIsFree());
        contentGroupModel.setPublisherId(realmContentGroup.getPublisherId());
        contentGroupModel.setPublisherName(realmContentGroup.getPublisherName());
        contentGroupModel.setPublisherImageUrl(realmContentGroup.getPublisherImageUrl());
        contentGroupModel.setPublisherUrl(realmContentGroup.getPublisherUrl());
        // The nested track list goes through TrackModelConverter's list method, so each track's
        // audio URL is already resolved to its local or remote form here.
        contentGroupModel.setTracks(TrackModelConverter.toTrackModel(realmContentGroup.getTracks()));

        contentGroupModel.setShownAsNew(realmContentGroup.isShownAsNew());
        contentGroupModel.setAutoPlay(realmContentGroup.isAutoplay());

        return contentGroupModel;
    }

    /**
     * toBlocking().first() waits for toList's single emission, so the conversion finishes before
     * returning and keeps input order: three records give a three-element list in the same order,
     * and an empty input gives an empty list.
     */
    public static List<ContentGroupModel> toContentGroupModel(
            @NonNull List<RealmContentGroup> realmContentGroups) {
        return Observable
                .from(realmContentGroups)
                .map(realmContentGroup -> toContentGroupModel(realmContentGroup))
                .toList()
                .toBlocking()
                .first();
    }
}
