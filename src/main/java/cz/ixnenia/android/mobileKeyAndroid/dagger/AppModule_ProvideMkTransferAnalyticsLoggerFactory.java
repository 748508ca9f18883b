/*
 * Supplies MkTransferAnalyticsLogger to Dagger by passing an IAnalytics from a provider into
 * AppModule's logger method. get() resolves IAnalytics and delegates to the static method, which
 * rejects a null logger.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMkTransferAnalyticsLoggerFactory implements Factory<MkTransferAnalyticsLogger> {
  private final AppModule module;

  private final Provider<IAnalytics> analyticsProvider;

  public AppModule_ProvideMkTransferAnalyticsLoggerFactory(AppModule module,
      Provider<IAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MkTransferAnalyticsLogger get() {
    // IAnalytics is resolved on each call, so the logger is built from whatever that provider
    // currently yields.
    return provideMkTransferAnalyticsLogger(module, analyticsProvider.get());
  }

  public static AppModule_ProvideMkTransferAnalyticsLoggerFactory create(AppModule module,
      Provider<IAnalytics> analyticsProvider) {
    return new AppModule_ProvideMkTransferAnalyticsLoggerFactory(module, analyticsProvider);
  }

  public static MkTransferAnalyticsLogger provideMkTransferAnalyticsLogger(AppModule instance,
      IAnalytics analytics) {
    // A null logger from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMkTransferAnalyticsLogger(analytics));
  }
}
