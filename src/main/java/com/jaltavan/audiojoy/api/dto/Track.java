/*
 * Gson-mapped track with its id, title, full text, audio address, free flag and source details.
 * contentGroupId, contentGroupShortName and indexInOrder are overwritten by
 * ApiService.getAppContent from the enclosing content group and the track's position in it.
 */
package com.jaltavan.audiojoy.api.dto;

public class Track {

    private long id;
    private String contentTitle;
    private String contentFull;
    private String contentAudioUrl;
    /**
     * Kept as an int; a missing key reads as 0.
     */
    private int contentIsFree;
    /**
     * Tracks fetched through ApiService.getTrack skip that stamping, so these three keep whatever
     * the JSON held or their defaults of 0 and null.
     */
    private long contentGroupId;
    private String contentGroupShortName;
    /**
     * 0-based position within the group, e.g. the third track gets 2.
     */
    private int indexInOrder;
    private String contentSource;
    private String contentAuthor;
    private String contentSourceUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentFull() {
        return contentFull;
    }

    public String getContentAudioUrl() {
        return contentAudioUrl;
    }

    public int getContentIsFree() {
        return contentIsFree;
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


}
