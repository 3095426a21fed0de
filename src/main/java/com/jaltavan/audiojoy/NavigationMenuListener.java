/*
 * Callbacks from the navigation menu: a screen type was picked, or the upgrade button was pressed.
 */
package com.jaltavan.audiojoy;

import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;

public interface NavigationMenuListener {
    void onScreenChosen(ConfigUtils.ScreenType screenType);

    void onUpgradeBtnClicked();
}
