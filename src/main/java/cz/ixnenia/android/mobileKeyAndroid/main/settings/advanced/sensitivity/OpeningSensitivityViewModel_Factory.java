/*
 * Builds OpeningSensitivityViewModel instances for Dagger from a BLE mediator provider and an
 * analytics provider. Each get() call resolves both providers, mediator first, and forwards them
 * to newInstance, which calls the view model constructor. create is a static way to build the
 * factory from the two providers.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpeningSensitivityViewModel_Factory implements Factory<OpeningSensitivityViewModel> {
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public OpeningSensitivityViewModel_Factory(Provider<IBleMediator> bleMediatorProvider,
      Provider<IAnalytics> analyticsProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OpeningSensitivityViewModel get() {
    // The mediator provider is queried before the analytics provider. If it throws, analytics is
    // never requested.
    return newInstance(bleMediatorProvider.get(), analyticsProvider.get());
  }

  public static OpeningSensitivityViewModel_Factory create(
      Provider<IBleMediator> bleMediatorProvider, Provider<IAnalytics> analyticsProvider) {
    return new OpeningSensitivityViewModel_Factory(bleMediatorProvider, analyticsProvider);
  }

  /**
   * Lets a caller that already holds a mediator and analytics build the view model without
   * providers.
   */
  public static OpeningSensitivityViewModel newInstance(IBleMediator bleMediator,
      IAnalytics analytics) {
    return new OpeningSensitivityViewModel(bleMediator, analytics);
  }
}
