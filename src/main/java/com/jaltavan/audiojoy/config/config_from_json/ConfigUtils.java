/*
 * Holds the screen types the config can name and the loader that turns the config asset into an
 * AppConfig.
 */
package com.jaltavan.audiojoy.config.config_from_json;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class ConfigUtils {

    /**
     * Gson matches these constants by name against the type values in the config.
     */
    public enum ScreenType {
        CONTENT_SCREEN,
        FAVORITES_SCREEN,
        SETTINGS_SCREEN,
        MEDITATION_SOUNDS_SCREEN,
        TIMERS_SCREEN,
        EXPLORE_SCREEN,
        DRIPS_SCREEN,
        PROMOS_SCREEN
    }

    /**
     * Reads the JSON config from the assets and resolves each screen's icon name to its drawable.
     */
    public static AppConfig readAppConfig(Context context, String assetName) throws IOException {
        // try-with-resources closes the reader whether parsing succeeds or throws. A missing asset
        // raises an IOException to the caller.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), "UTF-8")) {
            AppConfig appConfig = new Gson().fromJson(reader, AppConfig.class);
            for (ConfigScreen screen : appConfig.getScreens()) {
                // getIdentifier returns 0 when no drawable has that name, so an unknown icon
                // leaves iconDrawableId at 0.
                screen.iconDrawableId = context.getResources().getIdentifier(screen.icon, "drawable", context.getPackageName());
            }
            return appConfig;
        }
    }
}
