/*
 * Realm row for one featured entry, keyed by its own id. It points at a pack through
 * contentGroupId and holds the title, short name and image URL to display.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFeatured extends RealmObject {

    /**
     * A separate key from the pack id, so several featured rows may point at the same pack.
     */
    @PrimaryKey
    private long id;
    /**
     * A plain id rather than a Realm link, so the pack must be looked up and may not exist.
     */
    private long contentGroupId;
    private String contentTitle;
    private String contentGroupShortName;
    private String contentImageUrl;

    /**
     * Realm creates managed instances through this no-argument constructor.
     */
    public RealmFeatured() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }
}
