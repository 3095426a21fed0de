/*
 * Fills the logger, preferences and saved content manager fields of SplashActivity from three
 * stored providers. injectMembers sets all three in one pass, after a null check on the target.
 * The static methods each set one field from a provider given by the caller. The splash screen
 * reads these fields in onCreate, so injection has to finish before they are used.
 */
package com.jaltavan.audiojoy.ui;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.config.logger.Logger;
import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Logger> loggerProvider;
  private final Provider<AppPreferences> prefsProvider;
  private final Provider<SavedContentManager> savedContentManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<SavedContentManager> savedContentManagerProvider) {  
    // Effective only when assertions are enabled; otherwise a null provider is accepted and fails
    // at its first get().
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Logger> loggerProvider,
      Provider<AppPreferences> prefsProvider,
      Provider<SavedContentManager> savedContentManagerProvider) {
    return new SplashActivity_MembersInjector(
        loggerProvider, prefsProvider, savedContentManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity throws here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The logger is set first, but order has no effect here because the three fields are
    // independent and all are set before this method returns.
    instance.logger = loggerProvider.get();
    instance.prefs = prefsProvider.get();
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  /**
   * These helpers skip the null check, so a null activity throws a plain NullPointerException.
   */
  public static void injectLogger(SplashActivity instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectPrefs(SplashActivity instance, Provider<AppPreferences> prefsProvider) {
    instance.prefs = prefsProvider.get();
  }

  public static void injectSavedContentManager(
      SplashActivity instance, Provider<SavedContentManager> savedContentManagerProvider) {
    instance.savedContentManager = savedContentManagerProvider.get();
  }
}
