/*
 * Fills the analytics logger field of an about dialog fragment during Dagger member injection.
 * injectMembers takes one logger from the stored provider and hands it to the static
 * injectAnalyticsLogger, which assigns the field directly. The field therefore has to stay
 * reachable from this package and cannot be made private.
 */
package cz.ixnenia.android.mk.transfer.presentation;

import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MkTransferAboutDialogFragment_MembersInjector implements MembersInjector<MkTransferAboutDialogFragment> {
  // Held, not resolved, at construction; a logger is requested only when a fragment is injected.
  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  public MkTransferAboutDialogFragment_MembersInjector(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static MembersInjector<MkTransferAboutDialogFragment> create(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    return new MkTransferAboutDialogFragment_MembersInjector(analyticsLoggerProvider);
  }

  @Override
  public void injectMembers(MkTransferAboutDialogFragment instance) {
    // Calls get() once per injection, so whether fragments share one logger depends on how the
    // provider is bound.
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
  }

  // Static so other injection code can set the field without an injector instance.
  public static void injectAnalyticsLogger(MkTransferAboutDialogFragment instance,
      MkTransferAnalyticsLogger analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }
}
