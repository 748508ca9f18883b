/*
 * Creates AdvancedSettingsViewModel instances for Dagger. It holds providers for Preferences, the
 * BLE mediator and a BaseFragmentManager. On each get() call it resolves all three providers in
 * that order and passes the values to newInstance, which calls the constructor with the same
 * argument order. create offers a static alternative to the constructor for building the factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedSettingsViewModel_Factory implements Factory<AdvancedSettingsViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  public AdvancedSettingsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public AdvancedSettingsViewModel get() {
    // The providers are resolved on every call, so repeated get() calls build separate view
    // models. Whether those view models share the same preferences, mediator or fragment manager
    // depends on the providers' scoping.
    return newInstance(preferencesProvider.get(), bleMediatorProvider.get(), fragmentManagerProvider.get());
  }

  public static AdvancedSettingsViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider) {
    return new AdvancedSettingsViewModel_Factory(preferencesProvider, bleMediatorProvider, fragmentManagerProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the view model without
   * providers. The arguments must keep the constructor's order.
   */
  public static AdvancedSettingsViewModel newInstance(Preferences preferences,
      IBleMediator bleMediator, BaseFragmentManager fragmentManager) {
    return new AdvancedSettingsViewModel(preferences, bleMediator, fragmentManager);
  }
}
