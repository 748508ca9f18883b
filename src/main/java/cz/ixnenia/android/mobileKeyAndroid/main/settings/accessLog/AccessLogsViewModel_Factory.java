/*
 * Constructs AccessLogsViewModel instances for Dagger from three providers kept in final fields,
 * for analytics, the BLE mediator and the debug data sender. Each get() call resolves all three
 * providers and hands the results to newInstance. newInstance passes them to the view model
 * constructor in the same order. create builds the factory from the providers without calling the
 * constructor directly.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessLogsViewModel_Factory implements Factory<AccessLogsViewModel> {
  private final Provider<IAnalytics> analyticsProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IDebugDataSender> debugDataSenderProvider;

  public AccessLogsViewModel_Factory(Provider<IAnalytics> analyticsProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IDebugDataSender> debugDataSenderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.debugDataSenderProvider = debugDataSenderProvider;
  }

  @Override
  public AccessLogsViewModel get() {
    // Java evaluates these arguments left to right. If one provider throws, the later providers
    // are not queried and no view model is built.
    return newInstance(analyticsProvider.get(), bleMediatorProvider.get(), debugDataSenderProvider.get());
  }

  public static AccessLogsViewModel_Factory create(Provider<IAnalytics> analyticsProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<IDebugDataSender> debugDataSenderProvider) {
    return new AccessLogsViewModel_Factory(analyticsProvider, bleMediatorProvider, debugDataSenderProvider);
  }

  /**
   * Lets a caller that already holds the analytics, BLE mediator and debug sender build the view
   * model without providers.
   */
  public static AccessLogsViewModel newInstance(IAnalytics analytics, IBleMediator bleMediator,
      IDebugDataSender debugDataSender) {
    return new AccessLogsViewModel(analytics, bleMediator, debugDataSender);
  }
}
