/*
 * Fills the analytics logger field of a pairing-blocked popup dialog fragment during Dagger member
 * injection. injectMembers asks the stored provider for a logger and passes it to the static
 * injectAnalyticsLogger, which writes the field directly. Because of that direct assignment, the
 * fragment's field must keep at least package visibility.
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
public final class MkTransferPairingBlockedPopupDialogFragment_MembersInjector implements MembersInjector<MkTransferPairingBlockedPopupDialogFragment> {
  // Kept as a provider so the logger is resolved at injection time, not when the injector is
  // built.
  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  public MkTransferPairingBlockedPopupDialogFragment_MembersInjector(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static MembersInjector<MkTransferPairingBlockedPopupDialogFragment> create(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider) {
    return new MkTransferPairingBlockedPopupDialogFragment_MembersInjector(analyticsLoggerProvider);
  }

  @Override
  public void injectMembers(MkTransferPairingBlockedPopupDialogFragment instance) {
    // Calls get() once per injection, so whether a logger instance is shared depends on the
    // binding behind the provider.
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
  }

  public static void injectAnalyticsLogger(MkTransferPairingBlockedPopupDialogFragment instance,
      MkTransferAnalyticsLogger analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }
}
