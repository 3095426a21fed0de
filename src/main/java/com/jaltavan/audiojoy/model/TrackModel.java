/*
 * Represents one audio track: its title, full text, audio URL, source and author details, and the
 * id and short name of the content group it belongs to. The isFree and isFavorited flags drive
 * ContentGroupModel's free, paid and favorited filters, and isLoading holds display state.
 * Identity depends on id alone, since equals, hashCode and compareTo all read only that field.
 * Serializable lets a track travel inside a serialized ContentGroupModel.
 */
package com.jaltavan.audiojoy.model;

import java.io.Serializable;

public class TrackModel implements Serializable, Comparable<TrackModel> {

    private long id;

    private String contentTitle;

    private String contentFull;

    private String contentAudioUrl;

    /**
     * Read by ContentGroupModel.getFreeTracks and getPaidTracks to split a group's tracks into two
     * lists that do not overlap.
     */
    private boolean isFree;

    /**
     * Changeable at runtime with setFavorited; ContentGroupModel.getFavoritedTracks reads the
     * value at the time it is called.
     */
    private boolean isFavorited;

    /**
     * Display state only, with no part in equality or ordering.
     */
    private boolean isLoading;

    /**
     * Points back to the group by its id, matching ContentGroupModel.contentGroupId, while the
     * short name is stored separately as a copy.
     */
    private long contentGroupId;

    private String contentGroupShortName;

    private String contentSource;

    private String contentAuthor;

    private String contentSourceUrl;

    public TrackModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getContentAudioUrl() {
        return contentAudioUrl;
    }

    public void setContentAudioUrl(String contentAudioUrl) {
        this.contentAudioUrl = contentAudioUrl;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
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

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a subclass instance never equals a plain TrackModel, even with
        // the same id; null is rejected first.
        if (o == null || getClass() != o.getClass()) return false;

        TrackModel that = (TrackModel) o;

        // Only the id counts, so two copies of a track with different favorite or loading flags
        // are still equal.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, so tracks that are
        // equal by id also hash the same.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int compareTo(TrackModel another) {
        // Sorts by ascending id; for example, tracks with ids 5, 2, 9 sort to 2, 5, 9, and a
        // result of 0 matches equals for same-class tracks.
        return Long.valueOf(this.id).compareTo(another.id);
    }
}
