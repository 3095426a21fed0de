/*
 * Holds one meditation sound's data in memory: id, title, remote audio URL, category, whether it
 * is free or a jingle, and its positions within its category and within the source list. Equality
 * and hashing depend only on id, so two objects with the same id match in sets and maps even when
 * their other fields differ. toString shows every field except indexInJson.
 */
package com.jaltavan.audiojoy.model;

public class MeditationSoundModel {

    private long id;
    private String title;
    private String audioUrl;
    private String category;
    /**
     * Unlike the Realm copy of a sound, there is no local-file path here, only the remote
     * audioUrl.
     */
    private boolean isFree;
    private boolean isJingle;
    private int indexInCategory;
    private int indexInJson;

    public MeditationSoundModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isJingle() {
        return isJingle;
    }

    public void setJingle(boolean jingle) {
        isJingle = jingle;
    }

    public int getIndexInCategory() {
        return indexInCategory;
    }

    public void setIndexInCategory(int indexInCategory) {
        this.indexInCategory = indexInCategory;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof returns false for null and accepts subclasses, whereas TrackModel requires
        // the exact same class.
        if (!(o instanceof MeditationSoundModel)) return false;

        MeditationSoundModel that = (MeditationSoundModel) o;

        // Only the id is compared, so a sound whose title or category was changed still equals its
        // earlier copy.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the high half of the 64-bit id into the low half, giving the same result as
        // Long.hashCode and staying consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "MeditationSoundModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", category='" + category + '\'' +
                ", isFree=" + isFree +
                ", isJingle=" + isJingle +
                ", indexInCategory=" + indexInCategory +
                '}';
    }

    public int getIndexInJson() {
        return indexInJson;
    }

    public void setIndexInJson(int indexInJson) {
        this.indexInJson = indexInJson;
    }
}
