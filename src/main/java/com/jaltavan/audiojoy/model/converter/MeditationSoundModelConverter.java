/*
 * Converts RealmMeditationSound records into MeditationSoundModel objects, singly or as a list,
 * and prefers a stored local audio path over the remote URL.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaltavan.audiojoy.meditations.model.RealmMeditationSound;
import com.jaltavan.audiojoy.model.MeditationSoundModel;

import java.util.List;

import rx.Observable;

public class MeditationSoundModelConverter {

    public static MeditationSoundModel toMeditationSoundModel(
            @NonNull RealmMeditationSound realmMeditationSound) {
        MeditationSoundModel meditationSoundModel = new MeditationSoundModel();

        meditationSoundModel.setId(realmMeditationSound.getId());
        meditationSoundModel.setTitle(realmMeditationSound.getTitle());

        // TextUtils.isEmpty treats both null and an empty string as empty, so either case falls
        // back to the remote URL. Any non-empty local path is used instead.
        if (TextUtils.isEmpty(realmMeditationSound.getAudioLocalUrl())) {
            meditationSoundModel.setAudioUrl(realmMeditationSound.getAudioUrl());
        } else {
            meditationSoundModel.setAudioUrl(realmMeditationSound.getAudioLocalUrl());
        }

        meditationSoundModel.setCategory(realmMeditationSound.getCategory());
        meditationSoundModel.setFree(realmMeditationSound.isFree());
        meditationSoundModel.setJingle(realmMeditationSound.isJingle());
        meditationSoundModel.setIndexInCategory(realmMeditationSound.getIndexInCategory());
        meditationSoundModel.setIndexInJson(realmMeditationSound.getIndexInJson());

        return meditationSoundModel;
    }

    /**
     * Uses the same blocking Observable pipeline as the other converters. Each element goes
     * through the single-record method in order, and the whole list is returned on the calling
     * thread.
     */
    public static List<MeditationSoundModel> toMeditationSoundModel(
            @NonNull List<RealmMeditationSound> realmMeditationSounds) {
        return Observable
                .from(realmMeditationSounds)
                .map(realmMeditationSound -> toMeditationSoundModel(realmMeditationSound))
                .toList()
                .toBlocking()
                .first();
    }
}
