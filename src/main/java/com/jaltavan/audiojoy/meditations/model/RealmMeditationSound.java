/*
 * Stores a meditation sound in a Realm database, with one field for each field of
 * MeditationSoundModel plus audioLocalUrl for the sound's local path. The string constants at the
 * end name the stored fields for building Realm queries, so each must match its field's name
 * exactly. Sounds are unique by id, and category is indexed so that lookups filtering on one
 * category run faster.
 */
package com.jaltavan.audiojoy.meditations.model;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RealmMeditationSound extends RealmObject {
    /**
     * As the Realm primary key, two stored objects can never share an id; copying in another
     * object with an existing id conflicts with the stored one.
     */
    @PrimaryKey
    private long id;
    private String title;
    private String audioUrl;
    private String audioLocalUrl;
    /**
     * Indexed because queries are expected to filter sounds by category name.
     */
    @Index
    private String category;
    private boolean isFree;
    private boolean isJingle;
    /**
     * Gives the position within the sound's category, while indexInJson gives the position across
     * the whole source list; both are plain ints with no range checks.
     */
    private int indexInCategory;
    private int indexInJson;


    /**
     * Realm builds instances through this public no-argument constructor, so it must stay.
     */
    public RealmMeditationSound() {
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

    public String getAudioLocalUrl() {
        return audioLocalUrl;
    }

    public void setAudioLocalUrl(String audioLocalUrl) {
        this.audioLocalUrl = audioLocalUrl;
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

    public int getIndexInJson() {
        return indexInJson;
    }

    public void setIndexInJson(int indexInJson) {
        this.indexInJson = indexInJson;
    }

    /**
     * Each value repeats a field name in this class, and renaming a field without updating its
     * constant breaks any query that uses the constant.
     */
    public static final String ID_COLUMN = "id";
    public static final String TITLE_COLUMN = "title";
    public static final String AUDIO_URL_COLUMN = "audioUrl";
    public static final String AUDIO_LOCAL_URL_COLUMN = "audioLocalUrl";
    public static final String CATEGORY_COLUMN = "category";
    public static final String IS_FREE_COLUMN = "isFree";
    public static final String IS_JINGLE_COLUMN = "isJingle";
    public static final String INDEX_IN_CATEGORY_COLUMN = "indexInCategory";
    public static final String INDEX_IN_JSON_COLUMN = "indexInJson";
}
