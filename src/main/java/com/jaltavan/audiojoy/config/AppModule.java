/*
 * Dagger module that builds the app's long-lived services from the application Context. Every
 * provider is a singleton, so one instance is shared for the component's lifetime. Dependencies
 * arrive as parameters. AppPreferences feeds PlaylistManager, ApiService and SavedContentManager.
 * The Retrofit AudiojoyApi feeds ApiService, which, together with Realm and
 * PushNotificationsManager, feeds SavedContentManager.
 */
package com.jaltavan.audiojoy.config;

import android.content.Context;

import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;
import com.jaltavan.audiojoy.config.logger.Logger;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.realm.Realm;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    /**
     * The application itself, since AudiojoyApplication passes this; it lives as long as the
     * process.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Logger provideLogger() {
        return new Logger();
    }

    @Provides
    @Singleton
    AppPreferences providePrefs() {
        return new AppPreferences(context);
    }

    @Provides
    @Singleton
    PushNotificationsManager providePushNotificationsManager() {
        return new PushNotificationsManager(context);
    }

    @Provides
    @Singleton
    PlaylistManager providePlaylistManager(AppPreferences prefs) {
        return new PlaylistManager(prefs);
    }

    @Provides
    @Singleton
    Realm provideRealm() {
        // A Realm instance is confined to the thread that opens it, and the singleton keeps that
        // first instance. It also depends on the default configuration the application sets
        // beforehand.
        return Realm.getDefaultInstance();
    }

    /**
     * The base URL is Const.API_LINK unless the system property "audiojoy.api.link" names another.
     */
    @Provides
    @Singleton
    AudiojoyApi provideApi() {
        // Every request gets a Basic Authorization header built from the Const credentials. header
        // replaces any Authorization value already on the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic(Const.BASIC_AUTH_USERNAME, Const.BASIC_AUTH_PASSWORD))
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("audiojoy.api.link", Const.API_LINK))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AudiojoyApi.class);
    }

    @Provides
    @Singleton
    ApiService provideService(AudiojoyApi audiojoyApi, AppPreferences prefs) {
        return new ApiService(audiojoyApi, prefs);
    }

    @Provides
    @Singleton
    SavedContentManager provideSavedContentManager(Realm realm, ApiService apiService, PushNotificationsManager pushNotificationsManager, AppPreferences prefs) {
        return new SavedContentManager(context, realm, apiService, pushNotificationsManager, prefs);
    }
}
