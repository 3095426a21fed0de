/*
 * Describes one entry in a navigation list: it is either a header or a screen link, chosen by
 * viewType, and carries the target screen type, its title and an icon resource id. Only setters
 * fill the fields, and nothing checks that they fit together.
 */
package com.jaltavan.audiojoy.model;

import android.support.annotation.DrawableRes;

import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;

public class NavigationItemModel {

    /**
     * Values for viewType; the field starts at 0 by default, so a new item counts as a header
     * until set otherwise.
     */
    public static final int HEADER_VIEW_TYPE = 0;
    public static final int SCREEN_VIEW_TYPE = 1;

    private int viewType;
    private ConfigUtils.ScreenType screenType;
    private String screenTitle;
    /**
     * Marked as a drawable resource id so that lint can flag other kinds of int passed to it.
     */
    @DrawableRes
    private int iconDrawableId;

    public NavigationItemModel() {
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ConfigUtils.ScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(ConfigUtils.ScreenType screenType) {
        this.screenType = screenType;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }
}
