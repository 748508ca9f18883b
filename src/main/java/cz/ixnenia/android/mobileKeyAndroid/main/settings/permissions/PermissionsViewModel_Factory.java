/*
 * Builds PermissionsViewModel objects for Dagger. get resolves Preferences from the provider and
 * passes them to newInstance, which runs the constructor. create merely wraps a provider in a new
 * factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public PermissionsViewModel_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionsViewModel get() {
    // The provider is consulted on every get, so whether view models share one Preferences object
    // depends on its scope.
    return newInstance(preferencesProvider.get());
  }

  public static PermissionsViewModel_Factory create(Provider<Preferences> preferencesProvider) {
    return new PermissionsViewModel_Factory(preferencesProvider);
  }

  public static PermissionsViewModel newInstance(Preferences preferences) {
    return new PermissionsViewModel(preferences);
  }
}
