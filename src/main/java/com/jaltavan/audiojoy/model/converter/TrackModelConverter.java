/*
 * Converts RealmTrack records into TrackModel objects and decides which audio URL the model
 * exposes. ContentGroupModelConverter uses the list form for each group's tracks.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.model.TrackModel;

import java.util.List;

import rx.Observable;

public class TrackModelConverter {

    public static TrackModel toTrackModel(@NonNull RealmTrack realmTrack) {
        TrackModel trackModel = new TrackModel();
        trackModel.setId(realmTrack.getId());
        trackModel.setContentTitle(realmTrack.getContentTitle());
        trackModel.setContentFull(realmTrack.getContentFull());
        trackModel.setFree(realmTrack.isFree());
        trackModel.setFavorited(realmTrack.isFavorited());
        trackModel.setLoading(realmTrack.isLoading());
        trackModel.setContentGroupId(realmTrack.getContentGroupId());
        trackModel.setContentGroupShortName(realmTrack.getContentGroupShortName());
        trackModel.setContentSource(realmTrack.getContentSource());
        trackModel.setContentAuthor(realmTrack.getContentAuthor());
        trackModel.setContentSourceUrl(realmTrack.getContentSourceUrl());

        // Only a null local URL falls back to the remote one. Any non-null value, even an empty
        // string, is used as is, unlike the isEmpty check in MeditationSoundModelConverter.
        if (realmTrack.getLocalContentAudioUrl() != null) {
            trackModel.setContentAudioUrl(realmTrack.getLocalContentAudioUrl());
        } else {
            trackModel.setContentAudioUrl(realmTrack.getRemoteContentAudioUrl());
        }

        return trackModel;
    }

    /**
     * Converts synchronously and keeps order; an empty input gives an empty list.
     */
    public static List<TrackModel> toTrackModel(@NonNull List<RealmTrack> realmTracks) {
        return Observable
                .from(realmTracks)
                .map(realmTrack -> toTrackModel(realmTrack))
                .toList()
                .toBlocking()
                .first();

    }
}
