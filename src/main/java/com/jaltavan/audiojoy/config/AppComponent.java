/*
 * Declares the singleton-scoped injector built from AppModule, with one members-injection entry
 * point per Android receiver, service, activity or fragment that needs its fields filled. Each
 * class must call the matching inject method on a shared component instance before touching its
 * injected fields.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.push_notifications.DeviceBootReceiver;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(DeviceBootReceiver r);

    void inject(PushNotificationsReceiver r);
    void inject(MediaPlayerService s);

    /**
     * Dagger picks the overload by static type, so inject(BaseActivity) fills only fields declared
     * on BaseActivity and its supertypes, which is why subclasses with their own fields get
     * separate overloads below.
     */
    void inject(BaseActivity a);
    void inject(BaseFragment f);

    void inject(SplashActivity a);
    void inject(MainActivity a);
    void inject(MediaPlayerActivity a);

    void inject(SettingsFragment f);

}
