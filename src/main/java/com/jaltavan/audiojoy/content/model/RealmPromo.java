/*
 * Realm row for one promotion, keyed by id, holding a title, a description, a link, and URLs for
 * its icon, background image and button. Every field is a plain column with a getter and setter
 * and no checks. Null or empty values are stored exactly as given.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPromo extends RealmObject {

    /**
     * Primary key, so storing another promo with the same id through insert-or-update replaces the
     * row.
     */
    @PrimaryKey
    private long id;
    private String promoTitle;
    private String promoDescription;
    /**
     * promoLink and promoButtonUrl are separate columns, and setting one leaves the other
     * unchanged.
     */
    private String promoLink;
    private String promoIconUrl;
    private String promoBackgroundImageUrl;
    private String promoButtonUrl;

    /**
     * Realm creates managed instances through this no-argument constructor.
     */
    public RealmPromo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromoTitle() {
        return promoTitle;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public String getPromoDescription() {
        return promoDescription;
    }

    public void setPromoDescription(String promoDescription) {
        this.promoDescription = promoDescription;
    }

    public String getPromoLink() {
        return promoLink;
    }

    public void setPromoLink(String promoLink) {
        this.promoLink = promoLink;
    }

    public String getPromoIconUrl() {
        return promoIconUrl;
    }

    public void setPromoIconUrl(String promoIconUrl) {
        this.promoIconUrl = promoIconUrl;
    }

    public String getPromoBackgroundImageUrl() {
        return promoBackgroundImageUrl;
    }

    public void setPromoBackgroundImageUrl(String promoBackgroundImageUrl) {
        this.promoBackgroundImageUrl = promoBackgroundImageUrl;
    }

    public String getPromoButtonUrl() {
        return promoButtonUrl;
    }

    public void setPromoButtonUrl(String promoButtonUrl) {
        this.promoButtonUrl = promoButtonUrl;
    }
}
