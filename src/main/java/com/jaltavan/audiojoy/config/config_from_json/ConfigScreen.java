package com.jaltavan.audiojoy.config.config_from_json;

/**
 * One screen of the drawer as the JSON config describes it.
 */
public class ConfigScreen {

    private ConfigUtils.ScreenType type;
    private String title;
    /**
     * Drawable name, resolved to iconDrawableId when the config is read.
     */
    String icon;
    transient int iconDrawableId;
    private boolean whenLocked;
    private boolean whenUnlocked;
    boolean smallPlayer;

    public ConfigUtils.ScreenType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public boolean isPresentNow(boolean unlocked) {
        return unlocked ? whenUnlocked : whenLocked;
    }
}
