package com.jaltavan.audiojoy.model;

/**
 * A "more info" link of the settings screen, read from the JSON config.
 */
public class MoreInfoItem {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
