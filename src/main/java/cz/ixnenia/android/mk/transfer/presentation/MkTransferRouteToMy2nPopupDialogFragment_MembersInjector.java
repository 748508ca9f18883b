/*
 * Sets two fields on a route-to-My2n popup dialog fragment during Dagger member injection: an
 * analytics logger and a remote config listener. Each has its own provider, resolved only inside
 * injectMembers. Each value is then passed to a static setter that assigns the fragment's field
 * directly. Because the setters are static, callers can also set either field without creating an
 * injector.
 */
package cz.ixnenia.android.mk.transfer.presentation;

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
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
public final class MkTransferRouteToMy2nPopupDialogFragment_MembersInjector implements MembersInjector<MkTransferRouteToMy2nPopupDialogFragment> {
  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  // The second dependency; its provider is stored beside the logger's and resolved separately.
  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  public MkTransferRouteToMy2nPopupDialogFragment_MembersInjector(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  public static MembersInjector<MkTransferRouteToMy2nPopupDialogFragment> create(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    return new MkTransferRouteToMy2nPopupDialogFragment_MembersInjector(analyticsLoggerProvider, remoteConfigListenerProvider);
  }

  @Override
  public void injectMembers(MkTransferRouteToMy2nPopupDialogFragment instance) {
    // The logger is fetched and set before the config listener. Each field is written once per
    // injectMembers call, and neither setter reads the other field.
    injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
    injectRemoteConfigListener(instance, remoteConfigListenerProvider.get());
  }

  public static void injectAnalyticsLogger(MkTransferRouteToMy2nPopupDialogFragment instance,
      MkTransferAnalyticsLogger analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }

  // Assigns the field directly, so the fragment's field must stay visible within this package.
  public static void injectRemoteConfigListener(MkTransferRouteToMy2nPopupDialogFragment instance,
      MkTransferServiceRemoteConfigListener remoteConfigListener) {
    instance.remoteConfigListener = remoteConfigListener;
  }
}
