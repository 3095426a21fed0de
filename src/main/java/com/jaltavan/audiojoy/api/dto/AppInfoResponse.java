/*
 * Gson-mapped top-level reply of the app info request; each field binds to the JSON key named in
 * its annotation.
 */
package com.jaltavan.audiojoy.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfoResponse {

    @SerializedName("info")
    private Info info;

    /**
     * The iaps key carries the content groups, each holding its tracks.
     */
    @SerializedName("iaps")
    private List<ContentGroup> contentGroupList;

    @SerializedName("topics")
    private List<Topic> topicsList;

    public Info getInfo() {
        return info;
    }

    public List<ContentGroup> getContentGroupList() {
        return contentGroupList;
    }

    public List<Topic> getTopicsList() {
        return topicsList;
    }
}
