/*
 * Sets the preferences field of an existing BootCompletedBroadcastReceiver from a stored provider.
 * injectMembers requests one value per call and assigns it through the static injectPreferences,
 * which can also be used on its own with a ready object.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BootCompletedBroadcastReceiver_MembersInjector implements MembersInjector<BootCompletedBroadcastReceiver> {
  private final Provider<Preferences> preferencesProvider;

  public BootCompletedBroadcastReceiver_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BootCompletedBroadcastReceiver> create(
      Provider<Preferences> preferencesProvider) {
    return new BootCompletedBroadcastReceiver_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BootCompletedBroadcastReceiver instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  // A plain field write with no null check, so a null argument leaves the field null.
  public static void injectPreferences(BootCompletedBroadcastReceiver instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
