/*
 * Gson-mapped content group holding ids, names, pricing and iap fields, publisher details and its
 * tracks. Fields bind by matching JSON names, with only tracks given an explicit key. Instances
 * sort by iapOrder ascending through compareTo, and ApiService reads iapStatus and iapIsVisible to
 * filter and default groups.
 */
package com.jaltavan.audiojoy.api.dto;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentGroup implements Comparable<ContentGroup>{

    private long contentGroupId;
    private String contentGroupName;
    private String contentGroupShortName;
    /**
     * The int flags, such as contentGroupAutoplay, contentGroupIsFree and contentGroupIsNew, stay
     * 0 when their key is absent from the JSON.
     */
    private int contentGroupAutoplay;
    private String iapProductId;
    private String contentGroupImageUrl;
    private String contentGroupIapPrice;
    /**
     * ApiService treats 0 as inactive and drops such groups from app content.
     */
    private int iapStatus;
    private int iapOrder;
    /**
     * ApiService copies this group's id and short name into each of these tracks and numbers them
     * in list order.
     */
    @SerializedName("tracks")
    private List<Track> tracks;
    private long appTopicId;
    /**
     * Boxed so a missing JSON value stays null; ApiService replaces null with 1 before conversion.
     */
    private Integer iapIsVisible;
    private String contentGroupDescription;
    private int publisherId;
    private int contentGroupIsFree;
    private String publisherName;
    private String publisherImageUrl;
    private String publisherUrl;
    private int contentGroupIsNew;

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long id) {
        this.contentGroupId = id;
    }

    public String getContentGroupName() {
        return contentGroupName;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public int getContentGroupAutoplay() {
        return contentGroupAutoplay;
    }

    public String getIapProductId() {
        return iapProductId;
    }

    public String getContentGroupImageUrl() {
        return contentGroupImageUrl;
    }

    public String getContentGroupIapPrice() {
        return contentGroupIapPrice;
    }

    public int getIapStatus() {
        return iapStatus;
    }

    public int getIapOrder() {
        return iapOrder;
    }

    public void setIapOrder(int iapOrder) {
        this.iapOrder = iapOrder;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    public long getAppTopicId() {
        return appTopicId;
    }

    public void setAppTopicId(long appTopicId) {
        this.appTopicId = appTopicId;
    }

    public Integer getIapIsVisible() {
        return iapIsVisible;
    }

    public void setIapIsVisible(Integer iapIsVisible) {
        this.iapIsVisible = iapIsVisible;
    }

    public int getContentGroupIsNew() {
        return contentGroupIsNew;
    }

    public void setContentGroupIsNew(int contentGroupIsNew) {
        this.contentGroupIsNew = contentGroupIsNew;
    }

    public String getContentGroupDescription() {
        return contentGroupDescription;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherImageUrl() {
        return publisherImageUrl;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public int getContentGroupIsFree() {
        return contentGroupIsFree;
    }

    /**
     * Compares by iapOrder only, so orders 2 and 5 give a negative result, and groups with equal
     * order compare as 0 and keep their input order under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(@NonNull ContentGroup another) {
        return Integer.valueOf(this.iapOrder).compareTo(Integer.valueOf(another.iapOrder));
    }
}
