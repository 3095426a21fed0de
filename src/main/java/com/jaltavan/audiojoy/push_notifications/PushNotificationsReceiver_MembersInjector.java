/*
 * Fills the two @Inject fields of a PushNotificationsReceiver from stored Dagger Providers. Each
 * injectMembers call fetches fresh values from both providers, and the static inject methods set
 * one field each.
 */
package com.jaltavan.audiojoy.push_notifications;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationsReceiver_MembersInjector implements MembersInjector<PushNotificationsReceiver> {
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public PushNotificationsReceiver_MembersInjector(Provider<SavedContentManager> savedContentManagerProvider, Provider<AppPreferences> prefsProvider) {  
    // Checked only when assertions are enabled at runtime.
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PushNotificationsReceiver> create(Provider<SavedContentManager> savedContentManagerProvider, Provider<AppPreferences> prefsProvider) {  
      return new PushNotificationsReceiver_MembersInjector(savedContentManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PushNotificationsReceiver instance) {  
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, content manager first, then preferences.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static void injectSavedContentManager(PushNotificationsReceiver instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  public static void injectPrefs(PushNotificationsReceiver instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }
}
