/*
 * Builds ModesViewModel objects for Dagger from two providers, one for Preferences and one for
 * IBleMediator. get resolves both and hands them to newInstance, which calls the constructor with
 * preferences first and the mediator second. create only stores the two providers in a new
 * factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModesViewModel_Factory implements Factory<ModesViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  public ModesViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
  }

  @Override
  public ModesViewModel get() {
    // Both providers are asked on every get, so whether view models share the same preferences or
    // mediator depends on how each is scoped.
    return newInstance(preferencesProvider.get(), bleMediatorProvider.get());
  }

  public static ModesViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider) {
    return new ModesViewModel_Factory(preferencesProvider, bleMediatorProvider);
  }

  public static ModesViewModel newInstance(Preferences preferences, IBleMediator bleMediator) {
    return new ModesViewModel(preferences, bleMediator);
  }
}
