/*
 * Represents one row of a grouped meditation-sound list: either a category header, which carries
 * no sound, or a sound row that points at its MeditationSoundModel. The category string groups
 * rows and also marks a sound as active, because setActive swaps it between
 * Const.ACTIVE_SOUNDS_TITLE and the sound's own category. The viewType and isLoading fields hold
 * display state that callers set directly.
 */
package com.jaltavan.audiojoy.meditations.model;

import android.support.annotation.Nullable;

import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.model.MeditationSoundModel;

@SuppressWarnings("ConstantConditions")
public class MeditationSoundsItem {

    public static final int HEADER_TYPE = 1;
    public static final int UNLOCKED_SOUND_TYPE = 2;
    public static final int LOCKED_SOUND_TYPE = 3;


    private int viewType;
    private String category;

    private boolean isLoading;


    /**
     * Null exactly when the row is a header; isCategoryHeader and setActive depend on this.
     */
    @Nullable
    private MeditationSoundModel sound;

    public MeditationSoundsItem(int viewType, String category, MeditationSoundModel sound) {
        this.viewType = viewType;
        this.category = category;
        this.sound = sound;
    }

    @Nullable
    public MeditationSoundModel getSound() {
        return sound;
    }

    public void setSound(@Nullable MeditationSoundModel sound) {
        this.sound = sound;
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    /**
     * Decided by the sound being null, not by viewType, so the two can disagree if only one of
     * them is changed.
     */
    public boolean isCategoryHeader() {
        return sound == null;
    }

    /**
     * Calls equals on the stored category, so a null category throws here, while a null argument
     * simply returns false.
     */
    public boolean isSameCategory(String categoryName) {
        return category.equals(categoryName);
    }

    /**
     * True only while setActive(true) has replaced the category with the active-sounds title.
     */
    public boolean isActive() {
        return Const.ACTIVE_SOUNDS_TITLE.equals(category);
    }

    /**
     * Headers are left untouched; for a sound row, turning active off restores the category
     * recorded in the sound itself, not whatever value was there before.
     */
    public void setActive(boolean active) {
        if (!isCategoryHeader())
            category = active ? Const.ACTIVE_SOUNDS_TITLE : sound.getCategory();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
