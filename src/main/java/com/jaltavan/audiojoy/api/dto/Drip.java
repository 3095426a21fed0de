/*
 * Read-only holder for one drip from the API: an id plus a message body, category and URL. It is
 * filled from JSON by field, since it has no setters.
 */
package com.jaltavan.audiojoy.api.dto;

/**
 * One drip of getdrips.php; stored as a push notification.
 */
public class Drip {

    private long id;
    private String dripMessageBody;
    private String dripMessageCategory;
    private String dripMessageUrl;

    public long getId() {
        return id;
    }

    public String getDripMessageBody() {
        return dripMessageBody;
    }

    public String getDripMessageCategory() {
        return dripMessageCategory;
    }

    public String getDripMessageUrl() {
        return dripMessageUrl;
    }
}
