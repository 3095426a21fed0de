/*
 * Realm-stored pack of tracks, keyed by contentGroupId, holding display text, purchase data,
 * publisher details and flags. Each getter and setter reads or writes one column, and tracks holds
 * the pack's RealmTrack rows. Once the object is managed by Realm, every setter call must happen
 * inside a write transaction.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored pack; queries name its fields ("contentGroupId", "iapIsVisible", "isFeatured", ...).
 */
public class RealmContentGroup extends RealmObject {

    /**
     * Primary key, so two stored groups cannot share an id, and inserting or updating with an
     * existing id replaces that row.
     */
    @PrimaryKey
    private long contentGroupId;
    private String contentGroupName;
    private String contentGroupShortName;
    private String contentGroupImageUrl;
    /**
     * The price is kept as text, as received, not as a number.
     */
    private String contentGroupIapPrice;
    private String contentGroupDescription;
    /**
     * Has a setter but no getter, so outside code can only set it or refer to it by field name in
     * queries.
     */
    private int indexInOrder;
    private long appTopicId;
    private boolean iapIsVisible;
    private boolean contentGroupIsNew;
    private boolean contentGroupIsFree;
    private String iapProductId;
    private int publisherId;
    private String publisherName;
    private String publisherImageUrl;
    private String publisherUrl;
    /**
     * Separate from contentGroupIsNew, with its own accessors, so setting one never changes the
     * other.
     */
    private boolean isShownAsNew;
    /**
     * Like indexInOrder, this has a setter but no getter.
     */
    private boolean isFeatured;
    private boolean isAutoplay;
    /**
     * Starts empty rather than null, so getTracks on a new unmanaged group returns a list unless
     * setTracks was given null.
     */
    private RealmList<RealmTrack> tracks = new RealmList<>();

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public RealmContentGroup() {
    }

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentGroupName() {
        return contentGroupName;
    }

    public void setContentGroupName(String contentGroupName) {
        this.contentGroupName = contentGroupName;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public String getContentGroupImageUrl() {
        return contentGroupImageUrl;
    }

    public void setContentGroupImageUrl(String contentGroupImageUrl) {
        this.contentGroupImageUrl = contentGroupImageUrl;
    }

    public String getContentGroupIapPrice() {
        return contentGroupIapPrice;
    }

    public void setContentGroupIapPrice(String contentGroupIapPrice) {
        this.contentGroupIapPrice = contentGroupIapPrice;
    }

    public String getContentGroupDescription() {
        return contentGroupDescription;
    }

    public void setContentGroupDescription(String contentGroupDescription) {
        this.contentGroupDescription = contentGroupDescription;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }

    public long getAppTopicId() {
        return appTopicId;
    }

    public void setAppTopicId(long appTopicId) {
        this.appTopicId = appTopicId;
    }

    public boolean isIapIsVisible() {
        return iapIsVisible;
    }

    public void setIapIsVisible(boolean iapIsVisible) {
        this.iapIsVisible = iapIsVisible;
    }

    public boolean isContentGroupIsNew() {
        return contentGroupIsNew;
    }

    public void setContentGroupIsNew(boolean contentGroupIsNew) {
        this.contentGroupIsNew = contentGroupIsNew;
    }

    public boolean isContentGroupIsFree() {
        return contentGroupIsFree;
    }

    public void setContentGroupIsFree(boolean contentGroupIsFree) {
        this.contentGroupIsFree = contentGroupIsFree;
    }

    public String getIapProductId() {
        return iapProductId;
    }

    public void setIapProductId(String iapProductId) {
        this.iapProductId = iapProductId;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImageUrl() {
        return publisherImageUrl;
    }

    public void setPublisherImageUrl(String publisherImageUrl) {
        this.publisherImageUrl = publisherImageUrl;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public void setPublisherUrl(String publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    public boolean isShownAsNew() {
        return isShownAsNew;
    }

    /**
     * The setter drops the "is" prefix: setShownAsNew writes isShownAsNew.
     */
    public void setShownAsNew(boolean shownAsNew) {
        this.isShownAsNew = shownAsNew;
    }

    public void setFeatured(boolean featured) {
        this.isFeatured = featured;
    }

    public boolean isAutoplay() {
        return isAutoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.isAutoplay = autoplay;
    }

    /**
     * On a managed object this is the live stored list, so adding or removing tracks changes the
     * group and needs a write transaction.
     */
    public RealmList<RealmTrack> getTracks() {
        return tracks;
    }

    /**
     * Replaces the whole list. On a managed object, the given tracks become the group's stored
     * links.
     */
    public void setTracks(RealmList<RealmTrack> tracks) {
        this.tracks = tracks;
    }
}
