/*
 * Describes a purchasable group of tracks: its names, image, in-app purchase price and product id,
 * publisher details, description and the list of its tracks. Identity depends on contentGroupId
 * alone, because equals, hashCode and compareTo all read only that field. The three track filters
 * stream the stored list through RxJava and block to gather the matching tracks into a new list.
 * Serializable lets an instance travel whole, for example in an Android Bundle, together with its
 * TrackModel list, which is Serializable as well.
 */
package com.jaltavan.audiojoy.model;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class ContentGroupModel implements Serializable, Comparable<ContentGroupModel> {

    private long contentGroupId;

    private String contentGroupName;

    private String contentGroupShortName;

    private String contentGroupImageUrl;

    private String contentGroupIapPrice;

    private long appTopicId;

    /**
     * Boxed Boolean, so its getter returns null when the value was never set, and unboxing that
     * into a boolean throws a NullPointerException.
     */
    private Boolean iapIsVisible;

    private boolean contentGroupIsNew;

    private boolean contentGroupIsFree;

    private String iapProductId;

    private int publisherId;

    private String publisherName;

    private String publisherImageUrl;

    private String publisherUrl;

    private String contentGroupDescription;

    /**
     * Read by the three filter methods; tracks from other groups may still be stored here, because
     * nothing checks their contentGroupId.
     */
    private List<TrackModel> tracks;

    /**
     * Together with isAutoPlay and isPlaying, these are display and playback flags that take no
     * part in equality or ordering.
     */
    private boolean isShownAsNew;
    private boolean isAutoPlay;
    private boolean isPlaying;


    public ContentGroupModel() {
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

    public long getAppTopicId() {
        return appTopicId;
    }

    public void setAppTopicId(long appTopicId) {
        this.appTopicId = appTopicId;
    }

    public Boolean getIapIsVisible() {
        return iapIsVisible;
    }

    public void setIapIsVisible(Boolean iapIsVisible) {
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

    public String getContentGroupDescription() {
        return contentGroupDescription;
    }

    public void setContentGroupDescription(String contentGroupDescription) {
        this.contentGroupDescription = contentGroupDescription;
    }

    public List<TrackModel> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackModel> tracks) {
        this.tracks = tracks;
    }

    /**
     * Builds a new list on each call and keeps the original order. If the tracks are [A free, B
     * paid, C free], the result is [A, C], and a list with no free tracks gives an empty list
     * rather than null.
     */
    public List<TrackModel> getFreeTracks() {
        // toBlocking().first() waits on the calling thread, which finishes at once here because
        // the source is an in-memory list.
        return Observable.from(tracks).filter(trackModel -> trackModel.isFree()).toList().toBlocking().first();
    }

    /**
     * The exact complement of getFreeTracks: every stored track lands in exactly one of the two
     * lists.
     */
    public List<TrackModel> getPaidTracks() {
        return Observable.from(tracks).filter(trackModel -> !trackModel.isFree()).toList().toBlocking().first();
    }

    /**
     * Depends on each TrackModel's isFavorited flag at the time of the call, so favoriting a track
     * afterwards does not change a list that was already returned.
     */
    public List<TrackModel> getFavoritedTracks() {
        return Observable.from(tracks).filter(trackModel -> trackModel.isFavorited()).toList().toBlocking().first();
    }

    public boolean isShownAsNew() {
        return isShownAsNew;
    }

    public void setShownAsNew(boolean shownAsNew) {
        isShownAsNew = shownAsNew;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Delegates to compareTo, so two groups with the same id are equal even when their names,
     * prices or track lists differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ContentGroupModel) {
            ContentGroupModel another = (ContentGroupModel) obj;
            if (this.compareTo(another) == 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the id into the low 32 bits, the same value Long.hashCode
        // gives, so groups that are equal by id always get equal hashes.
        return (int) (contentGroupId ^ (contentGroupId >>> 32));
    }

    @Override
    public int compareTo(ContentGroupModel another) {
        // Orders groups by ascending id, so a sorted list of ids 7, 3, 12 becomes 3, 7, 12, and
        // the result is 0 exactly when equals is true.
        return Long.valueOf(this.contentGroupId).compareTo(another.contentGroupId);
    }
}
