/*
 * Builds a ProactivelyDisableSelfIfPossibleUseCase from nine dependencies: a logger, a
 * feature-state notifier and seven use cases. Those use cases cover the no-data check, the
 * completed and successful-transfer flags, the overlay's last seen feature state, disabling SDK
 * processing, and showing or hiding notifications. Providers are stored at construction. Each
 * get() call resolves all nine in field order and passes them to the static
 * provideProactivelyDisableItselfIfPossibleUseCase, which delegates to DI.INSTANCE and rejects a
 * null result. The controller factory in this package declares a dependency of exactly the type
 * this factory produces.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory implements Factory<ProactivelyDisableSelfIfPossibleUseCase> {
  /**
   * Each field keeps a Provider, not a value, so nothing is resolved at construction and every
   * get() call fetches all nine dependencies afresh.
   */
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferFeatureStateNotifier> notifierProvider;

  private final Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider;

  private final Provider<SetMkTransferCompletedUseCase> setMkTransferCompletedUseCaseProvider;

  private final Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

  private final Provider<SetThereWasASuccessfulDataTransferUseCase> setThereWasASuccessfulDataTransferUseCaseProvider;

  private final Provider<DoDisableAnyMkSdkProcessingUseCase> doDisableAnyMkSdkProcessingUseCaseProvider;

  private final Provider<DisplayUseMy2nAppNotificationUseCase> displayUseMy2nAppNotificationUseCaseProvider;

  private final Provider<HideAllOldMkAppNotificationsUseCase> hideAllOldMkAppNotificationsUseCaseProvider;

  /**
   * Only stores the providers and invokes none of them. A null provider is not detected here; it
   * surfaces as a NullPointerException on the first get().
   */
  public DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferFeatureStateNotifier> notifierProvider,
      Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider,
      Provider<SetMkTransferCompletedUseCase> setMkTransferCompletedUseCaseProvider,
      Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<SetThereWasASuccessfulDataTransferUseCase> setThereWasASuccessfulDataTransferUseCaseProvider,
      Provider<DoDisableAnyMkSdkProcessingUseCase> doDisableAnyMkSdkProcessingUseCaseProvider,
      Provider<DisplayUseMy2nAppNotificationUseCase> displayUseMy2nAppNotificationUseCaseProvider,
      Provider<HideAllOldMkAppNotificationsUseCase> hideAllOldMkAppNotificationsUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.notifierProvider = notifierProvider;
    this.areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider = areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider;
    this.setMkTransferCompletedUseCaseProvider = setMkTransferCompletedUseCaseProvider;
    this.setOverlayLastSeenMkTransferFeatureStateUseCaseProvider = setOverlayLastSeenMkTransferFeatureStateUseCaseProvider;
    this.setThereWasASuccessfulDataTransferUseCaseProvider = setThereWasASuccessfulDataTransferUseCaseProvider;
    this.doDisableAnyMkSdkProcessingUseCaseProvider = doDisableAnyMkSdkProcessingUseCaseProvider;
    this.displayUseMy2nAppNotificationUseCaseProvider = displayUseMy2nAppNotificationUseCaseProvider;
    this.hideAllOldMkAppNotificationsUseCaseProvider = hideAllOldMkAppNotificationsUseCaseProvider;
  }

  /**
   * Arguments are evaluated left to right, so the logger provider is queried first and the
   * hide-old-notifications provider last. An exception from any provider stops the build before
   * the later providers run. Nothing is cached between calls.
   */
  @Override
  public ProactivelyDisableSelfIfPossibleUseCase get() {
    return provideProactivelyDisableItselfIfPossibleUseCase(loggerProvider.get(), notifierProvider.get(), areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider.get(), setMkTransferCompletedUseCaseProvider.get(), setOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), setThereWasASuccessfulDataTransferUseCaseProvider.get(), doDisableAnyMkSdkProcessingUseCaseProvider.get(), displayUseMy2nAppNotificationUseCaseProvider.get(), hideAllOldMkAppNotificationsUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the nine providers in the same order and
   * creating a new factory on each call.
   */
  public static DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferFeatureStateNotifier> notifierProvider,
      Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider,
      Provider<SetMkTransferCompletedUseCase> setMkTransferCompletedUseCaseProvider,
      Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> setOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<SetThereWasASuccessfulDataTransferUseCase> setThereWasASuccessfulDataTransferUseCaseProvider,
      Provider<DoDisableAnyMkSdkProcessingUseCase> doDisableAnyMkSdkProcessingUseCaseProvider,
      Provider<DisplayUseMy2nAppNotificationUseCase> displayUseMy2nAppNotificationUseCaseProvider,
      Provider<HideAllOldMkAppNotificationsUseCase> hideAllOldMkAppNotificationsUseCaseProvider) {
    return new DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory(loggerProvider, notifierProvider, areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider, setMkTransferCompletedUseCaseProvider, setOverlayLastSeenMkTransferFeatureStateUseCaseProvider, setThereWasASuccessfulDataTransferUseCaseProvider, doDisableAnyMkSdkProcessingUseCaseProvider, displayUseMy2nAppNotificationUseCaseProvider, hideAllOldMkAppNotificationsUseCaseProvider);
  }

  /**
   * Usable without a factory instance when all nine values are already available. Because each
   * parameter type is distinct, a misordered argument in get() fails to compile rather than
   * passing the wrong dependency. New dependencies must be added to the fields, the constructor,
   * create(), get() and this signature in matching positions.
   */
  public static ProactivelyDisableSelfIfPossibleUseCase provideProactivelyDisableItselfIfPossibleUseCase(
      MkTransferLogger logger, MkTransferFeatureStateNotifier notifier,
      AreThereNoLocationsAndNoNfcDataToTransferUseCase areThereNoLocationsAndNoNfcDataToTransferUseCase,
      SetMkTransferCompletedUseCase setMkTransferCompletedUseCase,
      SetOverlayLastSeenMkTransferFeatureStateUseCase setOverlayLastSeenMkTransferFeatureStateUseCase,
      SetThereWasASuccessfulDataTransferUseCase setThereWasASuccessfulDataTransferUseCase,
      DoDisableAnyMkSdkProcessingUseCase doDisableAnyMkSdkProcessingUseCase,
      DisplayUseMy2nAppNotificationUseCase displayUseMy2nAppNotificationUseCase,
      HideAllOldMkAppNotificationsUseCase hideAllOldMkAppNotificationsUseCase) {
    // checkNotNullFromProvides turns a null from DI.INSTANCE into an immediate
    // NullPointerException, so a missing use case is caught here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideProactivelyDisableItselfIfPossibleUseCase(logger, notifier, areThereNoLocationsAndNoNfcDataToTransferUseCase, setMkTransferCompletedUseCase, setOverlayLastSeenMkTransferFeatureStateUseCase, setThereWasASuccessfulDataTransferUseCase, doDisableAnyMkSdkProcessingUseCase, displayUseMy2nAppNotificationUseCase, hideAllOldMkAppNotificationsUseCase));
  }
}
