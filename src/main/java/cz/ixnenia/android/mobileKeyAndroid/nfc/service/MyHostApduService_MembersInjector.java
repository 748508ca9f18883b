/*
 * Fills the preferences and nfcManager fields of an already-constructed MyHostApduService from two
 * providers. injectMembers requests preferences first, then the NFC manager, and assigns each
 * value right after it is obtained. The static inject methods let a single field be set directly.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc.service;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyHostApduService_MembersInjector implements MembersInjector<MyHostApduService> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  public MyHostApduService_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<NfcManager> nfcManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.nfcManagerProvider = nfcManagerProvider;
  }

  public static MembersInjector<MyHostApduService> create(Provider<Preferences> preferencesProvider,
      Provider<NfcManager> nfcManagerProvider) {
    return new MyHostApduService_MembersInjector(preferencesProvider, nfcManagerProvider);
  }

  // Fields are set in order. If the NFC manager provider throws, preferences is already assigned
  // while nfcManager stays unchanged.
  @Override
  public void injectMembers(MyHostApduService instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectNfcManager(instance, nfcManagerProvider.get());
  }

  public static void injectPreferences(MyHostApduService instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNfcManager(MyHostApduService instance, NfcManager nfcManager) {
    instance.nfcManager = nfcManager;
  }
}
