/*
 * Converts API track DTOs into new RealmTrack objects. The integer free flag becomes a boolean,
 * and every converted track starts unfavourited with no local audio location. The list overload
 * builds an unmanaged RealmList, so a content group can hold it directly.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.content.model.RealmTrack;

import io.realm.RealmList;

import java.util.List;

public class RealmTrackConverter {

    public static RealmTrack toRealmTrack(@NonNull final Track track) {
        final RealmTrack model = new RealmTrack();
        model.setId(track.getId());
        model.setContentTitle(track.getContentTitle());
        model.setContentFull(track.getContentFull());
        model.setRemoteContentAudioUrl(track.getContentAudioUrl());
        // Only exactly 1 marks the track free; every other value gives false.
        model.setFree(track.getContentIsFree() == 1);
        // Favourite state is always reset here, so converting again from the API does not preserve
        // a user's favourite in the new object.
        model.setFavorited(false);
        model.setContentGroupId(track.getContentGroupId());
        model.setContentGroupShortName(track.getContentGroupShortName());
        model.setContentSource(track.getContentSource());
        model.setContentSourceUrl(track.getContentSourceUrl());
        model.setContentAuthor(track.getContentAuthor());
        model.setIndexInOrder(track.getIndexInOrder());
        return model;
    }

    /**
     * Builds a plain, unmanaged RealmList in input order; an empty input gives an empty list
     * rather than null.
     */
    public static RealmList<RealmTrack> toRealmTrack(@NonNull final List<Track> tracks) {
        final RealmList<RealmTrack> model = new RealmList<>();
        if (!tracks.isEmpty()) {
            for (Track track : tracks) {
                model.add(RealmTrackConverter.toRealmTrack(track));
            }
        }
        return model;
    }
}
