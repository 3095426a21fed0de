/*
 * Dagger members injector for SettingsFragment that sets the fragment's three @Inject fields from
 * their providers. injectMembers fills all three in one call, after rejecting a null instance. The
 * static inject methods each set a single field from a given provider. The fields are protected
 * and the injector is in the same package, so it assigns them directly.
 */
package com.jaltavan.audiojoy.ui.settings;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;

  private final Provider<SavedContentManager> savedContentManagerProvider;

  public SettingsFragment_MembersInjector(Provider<AppPreferences> prefsProvider, Provider<PushNotificationsManager> pushNotificationsManagerProvider, Provider<SavedContentManager> savedContentManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert pushNotificationsManagerProvider != null;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<AppPreferences> prefsProvider, Provider<PushNotificationsManager> pushNotificationsManagerProvider, Provider<SavedContentManager> savedContentManagerProvider) {
    return new SettingsFragment_MembersInjector(prefsProvider, pushNotificationsManagerProvider, savedContentManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether instances are shared depends on how each
    // provider is scoped.
    instance.prefs = prefsProvider.get();
    instance.pushNotificationsManager = pushNotificationsManagerProvider.get();
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this method does not check instance for null; a null instance throws a
   * NullPointerException when the field is written.
   */
  public static void injectPrefs(SettingsFragment instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectPushNotificationsManager(SettingsFragment instance, Provider<PushNotificationsManager> pushNotificationsManagerProvider) {
    instance.pushNotificationsManager = pushNotificationsManagerProvider.get();
  }

  /**
   * Sets only this one field; the other two fields are left as they are.
   */
  public static void injectSavedContentManager(SettingsFragment instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }
}
