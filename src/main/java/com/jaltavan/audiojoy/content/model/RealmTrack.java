/*
 * Realm-persisted record for one audio track: its display text, remote and local audio locations,
 * the content group it belongs to, its position in order, and favourite, free and loading flags.
 * The string constants give field names for code that refers to columns by name. Identity rests
 * only on the primary key id, which both equals and hashCode use.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Model class for RealmTrack
 */
public class RealmTrack extends RealmObject {
    /**
     * Each constant must spell its field's name exactly, since a string column name is resolved
     * against the field at run time; renaming a field without its constant breaks any lookup by
     * that name.
     */
    public static final String ID_COLUMN = "id";
    public static final String IS_LOADING_COLUMN = "isLoading";
    public static final String FAVORITED_COLUMN = "isFavorited";
    public static final String INDEX_IN_ORDER_COLUMN = "indexInOrder";
    public static final String CONTENT_AUTHOR = "contentAuthor";
    public static final String CONTENT_SOURCE = "contentSource";
    public static final String CONTENT_SOURCE_URL = "contentSourceUrl";
    public static final String CONTENT_TITLE = "contentTitle";

    /**
     * Primary key, so Realm holds at most one stored track per id.
     */
    @PrimaryKey
    private long id;
    private String contentTitle;
    private String contentFull;
    /**
     * URL the audio is fetched from; the API converter fills this one, while the local copy below
     * stays unset by that mapping.
     */
    private String remoteContentAudioUrl;
    /**
     * Location of a stored copy of the audio; null until something else records one.
     */
    private String localContentAudioUrl;
    private String contentSource;
    private String contentSourceUrl;
    private String contentAuthor;
    private boolean isFree;
    private boolean isFavorited;
    private long contentGroupId;
    private String contentGroupShortName;
    /**
     * Position of the track within its listing, copied straight from the API value.
     */
    private int indexInOrder;
    /**
     * Not touched by the API converter, so a freshly converted track starts with false here.
     */
    private boolean isLoading;

    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * objects.
     */
    public RealmTrack() {
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentFull() {
        return contentFull;
    }

    public void setContentFull(String contentFull) {
        this.contentFull = contentFull;
    }

    public String getRemoteContentAudioUrl() {
        return remoteContentAudioUrl;
    }

    public void setRemoteContentAudioUrl(String remoteContentAudioUrl) {
        this.remoteContentAudioUrl = remoteContentAudioUrl;
    }

    public String getLocalContentAudioUrl() {
        return localContentAudioUrl;
    }

    public void setLocalContentAudioUrl(String localContentAudioUrl) {
        this.localContentAudioUrl = localContentAudioUrl;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean aFree) {
        isFree = aFree;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public String getContentSourceUrl() {
        return contentSourceUrl;
    }

    public void setContentSourceUrl(String contentSourceUrl) {
        this.contentSourceUrl = contentSourceUrl;
    }

    /**
     * Only id is compared, so two tracks with the same id but different titles or flags are equal;
     * the getClass check means both must have the exact same runtime class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealmTrack realmTrack = (RealmTrack) o;
        return id == realmTrack.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves; e.g. id 0x100000002
        // gives 0x100000002 ^ 0x1 = 0x100000003, which casts to 3.
        return (int) (id ^ (id >>> 32));
    }
}
