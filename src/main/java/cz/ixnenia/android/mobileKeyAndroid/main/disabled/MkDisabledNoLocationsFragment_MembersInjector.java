/*
 * Sets the analyticsLogger field of an existing MkDisabledNoLocationsFragment from a provider.
 * injectMembers asks the provider for a logger on each call and delegates to the static
 * injectAnalyticsLogger. That helper can also be called directly with a ready logger.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled;

import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MkDisabledNoLocationsFragment_MembersInjector implements MembersInjector<MkDisabledNoLocationsFragment> {
  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  public MkDisabledNoLocationsFragment_MembersInjector(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static MembersInjector<MkDisabledNoLocationsFragment> create(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    return new MkDisabledNoLocationsFragment_MembersInjector(analyticsLoggerProvider);
  }

  @Override
  public void injectMembers(MkDisabledNoLocationsFragment instance) {
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
  }

  public static void injectAnalyticsLogger(MkDisabledNoLocationsFragment instance,
      MkTransferAnalyticsLogger analyticsLogger) {
    // A plain field write, so the field must not be private and must be visible from this package.
    // Each injection overwrites any earlier value.
    instance.analyticsLogger = analyticsLogger;
  }
}
