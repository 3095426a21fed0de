/*
 * Converts API meditation-sound DTOs into new RealmMeditationSound objects. Integer flags are
 * compared against JSON_TRUE to become booleans, and the local audio location is left empty. The
 * list overload applies the single-item mapping to each element and blocks until the list is
 * collected.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.MeditationSound;
import com.jaltavan.audiojoy.meditations.model.RealmMeditationSound;

import java.util.List;

import rx.Observable;

public class RealmMeditationSoundConverter {

    /**
     * The integer the API uses for a true flag; any other value maps to false.
     */
    private static final int JSON_TRUE = 1;

    public static RealmMeditationSound toRealmMeditationSound(@NonNull final MeditationSound meditationSound) {
        final RealmMeditationSound model = new RealmMeditationSound();
        model.setId(meditationSound.getId());
        model.setTitle(meditationSound.getSoundTitle());
        // A fresh conversion never has a local audio location, so playback has only the remote URL
        // until something else stores a local one.
        model.setAudioLocalUrl(null);
        model.setAudioUrl(meditationSound.getSoundAudioUrl());
        model.setCategory(meditationSound.getSoundCategory());
        model.setFree(meditationSound.getSoundIsFree() == JSON_TRUE);
        model.setJingle(meditationSound.getSoundIsJingle() == JSON_TRUE);
        // Keeps the sound's position as recorded in the DTO, so stored sounds can be ordered the
        // way the API listed them.
        model.setIndexInJson(meditationSound.getIndexInJson());
        return model;
    }

    /**
     * Blocks on the calling thread and keeps input order; an empty input gives an empty list.
     */
    public static List<RealmMeditationSound> toRealmMeditationSound(@NonNull final List<MeditationSound> meditationSounds) {
        return Observable.from(meditationSounds)
                .map(RealmMeditationSoundConverter::toRealmMeditationSound)
                .toList()
                .toBlocking()
                .first();
    }

}
