/*
 * Builds PairedDevicesViewModel instances from four providers: preferences, the BLE mediator, the
 * fragment manager and the features checker. The constructor and create() only store the
 * providers, so nothing is resolved until get() runs. Each get() asks every provider again and
 * hands the four results, in that fixed order, to newInstance, which calls the view model
 * constructor. Factory construction therefore succeeds even if a dependency could not yet be
 * supplied.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairedDevicesViewModel_Factory implements Factory<PairedDevicesViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<IFeaturesChecker> featuresCheckerProvider;

  public PairedDevicesViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.featuresCheckerProvider = featuresCheckerProvider;
  }

  @Override
  public PairedDevicesViewModel get() {
    // Providers are queried in constructor argument order. Whether repeated get() calls share
    // dependency instances depends on each provider's scope, not on this factory.
    return newInstance(preferencesProvider.get(), bleMediatorProvider.get(), fragmentManagerProvider.get(), featuresCheckerProvider.get());
  }

  public static PairedDevicesViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider) {
    return new PairedDevicesViewModel_Factory(preferencesProvider, bleMediatorProvider, fragmentManagerProvider, featuresCheckerProvider);
  }

  /**
   * Static entry point that builds the view model from already resolved dependencies, with no
   * factory instance or providers needed.
   */
  public static PairedDevicesViewModel newInstance(Preferences preferences,
      IBleMediator bleMediator, BaseFragmentManager fragmentManager,
      IFeaturesChecker featuresChecker) {
    return new PairedDevicesViewModel(preferences, bleMediator, fragmentManager, featuresChecker);
  }
}
