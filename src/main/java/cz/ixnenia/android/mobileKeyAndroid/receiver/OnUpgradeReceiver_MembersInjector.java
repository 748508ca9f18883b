/*
 * Sets the preferences field of an existing OnUpgradeReceiver. injectMembers asks the stored
 * provider for a value on each call and writes it through injectPreferences, which callers may
 * also use directly.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnUpgradeReceiver_MembersInjector implements MembersInjector<OnUpgradeReceiver> {
  private final Provider<Preferences> preferencesProvider;

  public OnUpgradeReceiver_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<OnUpgradeReceiver> create(
      Provider<Preferences> preferencesProvider) {
    return new OnUpgradeReceiver_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(OnUpgradeReceiver instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  // Overwrites whatever the field held before, so injecting twice keeps only the latest value.
  public static void injectPreferences(OnUpgradeReceiver instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
