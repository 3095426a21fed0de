/*
 * Model of the JSON app config, filled by Gson in ConfigUtils, with lookups by screen type. The
 * presence checks find the screen's entry, then ask it whether it shows in the locked or unlocked
 * state. A screen type with no entry in the list counts as absent.
 */
package com.jaltavan.audiojoy.config.config_from_json;

import android.support.annotation.Nullable;

import com.jaltavan.audiojoy.model.MoreInfoItem;

import java.util.List;

/**
 * The app's JSON config: its screens and the settings' "more info" links. The app id and the paid
 * switch are the build's, from com.jaltavan.audiojoy.AppConfig.
 */
public class AppConfig {

    /**
     * Names the entry of screens to open first. getDefaultScreen returns null if no entry has that
     * type.
     */
    private ConfigUtils.ScreenType defaultScreen;
    private List<ConfigScreen> screens;
    private List<MoreInfoItem> settingsMoreInfo;

    public int getAppId() {
        return com.jaltavan.audiojoy.AppConfig.APP_ID;
    }

    public boolean isPaid() {
        return com.jaltavan.audiojoy.AppConfig.IS_PAID;
    }

    public boolean isExploreScreenPresent(boolean unlocked) {
        return isScreenPresent(ConfigUtils.ScreenType.EXPLORE_SCREEN, unlocked);
    }

    public boolean isFavoritesScreenPresent(boolean unlocked) {
        return isScreenPresent(ConfigUtils.ScreenType.FAVORITES_SCREEN, unlocked);
    }

    public boolean isSmallPlayerPresent(ConfigUtils.ScreenType screenType) {
        ConfigScreen screen = getScreen(screenType);
        // A type with no entry has no small player.
        return screen != null && screen.smallPlayer;
    }

    @Nullable
    public ConfigScreen getDefaultScreen() {
        return getScreen(defaultScreen);
    }

    public List<ConfigScreen> getScreens() {
        return screens;
    }

    @Nullable
    public ConfigScreen getScreen(ConfigUtils.ScreenType screenType) {
        // Linear scan that returns the first entry of the type, so later duplicates are ignored.
        // Returns null if no entry matches.
        for (ConfigScreen screen : screens) {
            if (screen.getType() == screenType) {
                return screen;
            }
        }
        return null;
    }

    public List<MoreInfoItem> getSettingsMoreInfo() {
        return settingsMoreInfo;
    }

    private boolean isScreenPresent(ConfigUtils.ScreenType screenType, boolean unlocked) {
        ConfigScreen screen = getScreen(screenType);
        return screen != null && screen.isPresentNow(unlocked);
    }
}
