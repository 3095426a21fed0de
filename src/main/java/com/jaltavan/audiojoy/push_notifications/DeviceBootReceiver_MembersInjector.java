/*
 * Fills the three @Inject fields of a DeviceBootReceiver from Dagger Providers. The constructor,
 * reached directly or via create, stores the providers. Each injectMembers call asks every
 * provider for a value and assigns it, so the providers' scoping decides whether receivers share
 * instances. The static inject methods set one field each from a given provider.
 */
package com.jaltavan.audiojoy.push_notifications;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBootReceiver_MembersInjector implements MembersInjector<DeviceBootReceiver> {
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public DeviceBootReceiver_MembersInjector(Provider<SavedContentManager> savedContentManagerProvider, Provider<PushNotificationsManager> pushNotificationsManagerProvider, Provider<AppPreferences> prefsProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and throws later at get().
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert pushNotificationsManagerProvider != null;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DeviceBootReceiver> create(Provider<SavedContentManager> savedContentManagerProvider, Provider<PushNotificationsManager> pushNotificationsManagerProvider, Provider<AppPreferences> prefsProvider) {  
      return new DeviceBootReceiver_MembersInjector(savedContentManagerProvider, pushNotificationsManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(DeviceBootReceiver instance) {  
    // A null target is rejected with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider throws, the fields after it stay
    // unassigned.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.pushNotificationsManager = pushNotificationsManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static void injectSavedContentManager(DeviceBootReceiver instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  public static void injectPushNotificationsManager(DeviceBootReceiver instance, Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    instance.pushNotificationsManager = pushNotificationsManagerProvider.get();
  }

  public static void injectPrefs(DeviceBootReceiver instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
