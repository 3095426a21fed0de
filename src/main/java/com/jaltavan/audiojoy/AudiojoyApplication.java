/*
 * Sets up process-wide state as soon as the application receives its base context: the default
 * Realm configuration, the JSON app config and the dependency graph. The config and the graph live
 * in static fields that the rest of the app reads through the two static getters. Both getters
 * return null until attachBaseContext has run.
 */
package com.jaltavan.audiojoy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jaltavan.audiojoy.config.AppComponent;
import com.jaltavan.audiojoy.config.AppModule;
import com.jaltavan.audiojoy.config.DaggerAppComponent;
import com.jaltavan.audiojoy.config.config_from_json.AppConfig;
import com.jaltavan.audiojoy.config.config_from_json.ConfigUtils;
import com.jaltavan.audiojoy.data.AudiojoyMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AudiojoyApplication extends Application {

    private static final String TAG = "AudiojoyApplication";
    private static final String APP_CONFIG_ASSET = "app_config.json";

    private static AppComponent component;
    private static AppConfig appConfig;

    public static AppComponent getComponent() {
        return component;
    }

    /**
     * Null when the JSON config could not be read.
     */
    public static AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Set up before onCreate: Robolectric, the host here, creates the manifest's receivers, whose
     * constructors inject, before it calls onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Realm.init(this);
        // Opening a stored database whose schema version is older than
        // BuildConfig.REALM_SCHEMA_VERSION runs AudiojoyMigration first.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(BuildConfig.REALM_SCHEMA_VERSION)
                .migration(new AudiojoyMigration())
                .build());

        // Resetting first means a failed read leaves null rather than an earlier value. The
        // failure is only logged, so startup continues.
        appConfig = null;
        try {
            appConfig = ConfigUtils.readAppConfig(this, APP_CONFIG_ASSET);
        } catch (Exception e) {
            Log.e(TAG, "Could not read " + APP_CONFIG_ASSET, e);
        }

        // Built after the Realm setup because the graph's Realm is the default instance, which
        // depends on the configuration set above.
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }
}
