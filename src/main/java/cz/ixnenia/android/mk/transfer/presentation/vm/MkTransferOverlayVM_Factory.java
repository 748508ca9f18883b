/*
 * Builds overlay view models from six dependencies: an analytics logger, a hide-notifications use
 * case, a feature-state observer, a last-seen-state setter, a procedure-started setter and a
 * remote config listener. The constructor only stores the six providers. Each get() call resolves
 * all of them once and passes the results to the static newInstance, which calls the view model's
 * constructor positionally. create() builds the factory without resolving anything, so the
 * dependencies are looked up only when a view model is requested. newInstance is also available to
 * callers that already hold the six values.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm;

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MkTransferOverlayVM_Factory implements Factory<MkTransferOverlayVM> {
  // All six provider fields stay unresolved for the factory's whole lifetime, and each get() pulls
  // fresh values from them.
  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider;

  private final Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider;

  private final Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

  private final Provider<SetMkTransferProcedureStartedLocallyUseCase> setMkTransferProcedureStartedLocallyUseCaseProvider;

  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  // The constructor only stores the six providers. Their order here defines the order create()
  // must use when it calls this constructor.
  public MkTransferOverlayVM_Factory(Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<SetMkTransferProcedureStartedLocallyUseCase> setMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.hideAllMkTransferNotificationsUseCaseProvider = hideAllMkTransferNotificationsUseCaseProvider;
    this.observeMkTransferFeatureStateUseCaseProvider = observeMkTransferFeatureStateUseCaseProvider;
    this.setOverlayLastSeenMkTransferFeatureStateUseCaseProvider = setOverlayLastSeenMkTransferFeatureStateUseCaseProvider;
    this.setMkTransferProcedureStartedLocallyUseCaseProvider = setMkTransferProcedureStartedLocallyUseCaseProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  @Override
  public MkTransferOverlayVM get() {
    // A new view model is built on every call. The arguments follow the constructor's order:
    // logger, hide-notifications, observe-state, set-last-seen, set-started, then the config
    // listener.
    return newInstance(analyticsLoggerProvider.get(), hideAllMkTransferNotificationsUseCaseProvider.get(), observeMkTransferFeatureStateUseCaseProvider.get(), setOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), setMkTransferProcedureStartedLocallyUseCaseProvider.get(), remoteConfigListenerProvider.get());
  }

  // Forwards the providers unchanged and does not call get() on any of them.
  public static MkTransferOverlayVM_Factory create(
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<SetMkTransferProcedureStartedLocallyUseCase> setMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    return new MkTransferOverlayVM_Factory(analyticsLoggerProvider, hideAllMkTransferNotificationsUseCaseProvider, observeMkTransferFeatureStateUseCaseProvider, setOverlayLastSeenMkTransferFeatureStateUseCaseProvider, setMkTransferProcedureStartedLocallyUseCaseProvider, remoteConfigListenerProvider);
  }

  // The parameters go to the constructor by position with no type-based matching. If the
  // constructor's order changes, this list and the call in get() must change with it, or arguments
  // of the same type would be swapped silently.
  public static MkTransferOverlayVM newInstance(MkTransferAnalyticsLogger analyticsLogger,
      HideAllMkTransferNotificationsUseCase hideAllMkTransferNotificationsUseCase,
      ObserveMkTransferFeatureStateUseCase observeMkTransferFeatureStateUseCase,
      SetOverlayLastSeenMkTransferFeatureStateUseCase setOverlayLastSeenMkTransferFeatureStateUseCase,
      SetMkTransferProcedureStartedLocallyUseCase setMkTransferProcedureStartedLocallyUseCase,
      MkTransferServiceRemoteConfigListener remoteConfigListener) {
    return new MkTransferOverlayVM(analyticsLogger, hideAllMkTransferNotificationsUseCase, observeMkTransferFeatureStateUseCase, setOverlayLastSeenMkTransferFeatureStateUseCase, setMkTransferProcedureStartedLocallyUseCase, remoteConfigListener);
  }
}
