/*
 * Builds a MkTransferServiceControllerApi from fourteen dependencies: a logger, an analytics
 * logger and twelve use cases. The constructor, or create(), only stores one Provider per
 * dependency. Each get() call then pulls one value from every provider, in field order, and passes
 * them to the static provideMkTransferServiceController. That method hands them to DI.INSTANCE and
 * rejects a null result. The static method can also be called directly with instances that are
 * already resolved, which skips the providers entirely.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferServiceControllerFactory implements Factory<MkTransferServiceControllerApi> {
  /**
   * Each field holds a Provider rather than a resolved value, so no dependency is fetched until
   * get() runs, and every get() call fetches all fourteen again.
   */
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  private final Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider;

  private final Provider<AreNotificationsEnabledUseCase> areNotificationsEnabledUseCaseProvider;

  private final Provider<GetTransferableLocationsUseCase> getTransferableLocationsUseCaseProvider;

  private final Provider<GetTransferableDevicesUseCase> getTransferableDevicesUseCaseProvider;

  private final Provider<GetTransferableSettingsUseCase> getTransferableSettingsUseCaseProvider;

  private final Provider<GetTransferableAccessHistoryUseCase> getTransferableAccessHistoryUseCaseProvider;

  private final Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider;

  private final Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider;

  private final Provider<SetMkTransferProcedureStartedRemotelyUseCase> setMkTransferProcedureStartedRemotelyUseCaseProvider;

  private final Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider;

  private final Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider;

  /**
   * No provider's get() is invoked here and nothing is checked, so a null provider passes
   * construction and only fails later, when get() dereferences it.
   */
  public DI_ProvideMkTransferServiceControllerFactory(Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider,
      Provider<AreNotificationsEnabledUseCase> areNotificationsEnabledUseCaseProvider,
      Provider<GetTransferableLocationsUseCase> getTransferableLocationsUseCaseProvider,
      Provider<GetTransferableDevicesUseCase> getTransferableDevicesUseCaseProvider,
      Provider<GetTransferableSettingsUseCase> getTransferableSettingsUseCaseProvider,
      Provider<GetTransferableAccessHistoryUseCase> getTransferableAccessHistoryUseCaseProvider,
      Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider,
      Provider<SetMkTransferProcedureStartedRemotelyUseCase> setMkTransferProcedureStartedRemotelyUseCaseProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider,
      Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
    this.proactivelyDisableSelfIfPossibleUseCaseProvider = proactivelyDisableSelfIfPossibleUseCaseProvider;
    this.areNotificationsEnabledUseCaseProvider = areNotificationsEnabledUseCaseProvider;
    this.getTransferableLocationsUseCaseProvider = getTransferableLocationsUseCaseProvider;
    this.getTransferableDevicesUseCaseProvider = getTransferableDevicesUseCaseProvider;
    this.getTransferableSettingsUseCaseProvider = getTransferableSettingsUseCaseProvider;
    this.getTransferableAccessHistoryUseCaseProvider = getTransferableAccessHistoryUseCaseProvider;
    this.hasMkTransferProcedureStartedLocallyUseCaseProvider = hasMkTransferProcedureStartedLocallyUseCaseProvider;
    this.isUserConsentGrantedAtTimestampStillValidUseCaseProvider = isUserConsentGrantedAtTimestampStillValidUseCaseProvider;
    this.setMkTransferProcedureStartedRemotelyUseCaseProvider = setMkTransferProcedureStartedRemotelyUseCaseProvider;
    this.hideAllMkTransferNotificationsUseCaseProvider = hideAllMkTransferNotificationsUseCaseProvider;
    this.areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider = areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in declared order, from
   * the logger to the no-locations-and-no-NFC-data check. If one throws, the later providers are
   * never asked and no controller is built. No result is cached, so each call reaches DI.INSTANCE
   * again.
   */
  @Override
  public MkTransferServiceControllerApi get() {
    return provideMkTransferServiceController(loggerProvider.get(), analyticsLoggerProvider.get(), hasCompletedMkTransferUseCaseProvider.get(), proactivelyDisableSelfIfPossibleUseCaseProvider.get(), areNotificationsEnabledUseCaseProvider.get(), getTransferableLocationsUseCaseProvider.get(), getTransferableDevicesUseCaseProvider.get(), getTransferableSettingsUseCaseProvider.get(), getTransferableAccessHistoryUseCaseProvider.get(), hasMkTransferProcedureStartedLocallyUseCaseProvider.get(), isUserConsentGrantedAtTimestampStillValidUseCaseProvider.get(), setMkTransferProcedureStartedRemotelyUseCaseProvider.get(), hideAllMkTransferNotificationsUseCaseProvider.get(), areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same fourteen providers in the same
   * positional order and returns a new factory on every call.
   */
  public static DI_ProvideMkTransferServiceControllerFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider,
      Provider<AreNotificationsEnabledUseCase> areNotificationsEnabledUseCaseProvider,
      Provider<GetTransferableLocationsUseCase> getTransferableLocationsUseCaseProvider,
      Provider<GetTransferableDevicesUseCase> getTransferableDevicesUseCaseProvider,
      Provider<GetTransferableSettingsUseCase> getTransferableSettingsUseCaseProvider,
      Provider<GetTransferableAccessHistoryUseCase> getTransferableAccessHistoryUseCaseProvider,
      Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> isUserConsentGrantedAtTimestampStillValidUseCaseProvider,
      Provider<SetMkTransferProcedureStartedRemotelyUseCase> setMkTransferProcedureStartedRemotelyUseCaseProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider,
      Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider) {
    return new DI_ProvideMkTransferServiceControllerFactory(loggerProvider, analyticsLoggerProvider, hasCompletedMkTransferUseCaseProvider, proactivelyDisableSelfIfPossibleUseCaseProvider, areNotificationsEnabledUseCaseProvider, getTransferableLocationsUseCaseProvider, getTransferableDevicesUseCaseProvider, getTransferableSettingsUseCaseProvider, getTransferableAccessHistoryUseCaseProvider, hasMkTransferProcedureStartedLocallyUseCaseProvider, isUserConsentGrantedAtTimestampStillValidUseCaseProvider, setMkTransferProcedureStartedRemotelyUseCaseProvider, hideAllMkTransferNotificationsUseCaseProvider, areThereNoLocationsAndNoNfcDataToTransferUseCaseProvider);
  }

  /**
   * Builds the controller from already resolved instances, for callers that have them at hand.
   * Every parameter has a distinct type, so a misordered argument in the get() call fails to
   * compile instead of silently swapping two dependencies. Adding a dependency means updating the
   * field, the constructor, create(), get() and this signature together.
   */
  public static MkTransferServiceControllerApi provideMkTransferServiceController(
      MkTransferLogger logger, MkTransferAnalyticsLogger analyticsLogger,
      HasCompletedMkTransferUseCase hasCompletedMkTransferUseCase,
      ProactivelyDisableSelfIfPossibleUseCase proactivelyDisableSelfIfPossibleUseCase,
      AreNotificationsEnabledUseCase areNotificationsEnabledUseCase,
      GetTransferableLocationsUseCase getTransferableLocationsUseCase,
      GetTransferableDevicesUseCase getTransferableDevicesUseCase,
      GetTransferableSettingsUseCase getTransferableSettingsUseCase,
      GetTransferableAccessHistoryUseCase getTransferableAccessHistoryUseCase,
      HasMkTransferProcedureStartedLocallyUseCase hasMkTransferProcedureStartedLocallyUseCase,
      IsUserConsentGrantedAtTimestampStillValidUseCase isUserConsentGrantedAtTimestampStillValidUseCase,
      SetMkTransferProcedureStartedRemotelyUseCase setMkTransferProcedureStartedRemotelyUseCase,
      HideAllMkTransferNotificationsUseCase hideAllMkTransferNotificationsUseCase,
      AreThereNoLocationsAndNoNfcDataToTransferUseCase areThereNoLocationsAndNoNfcDataToTransferUseCase) {
    // checkNotNullFromProvides throws a NullPointerException when DI.INSTANCE returns null, so
    // callers of this method or of get() never receive a null controller.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferServiceController(logger, analyticsLogger, hasCompletedMkTransferUseCase, proactivelyDisableSelfIfPossibleUseCase, areNotificationsEnabledUseCase, getTransferableLocationsUseCase, getTransferableDevicesUseCase, getTransferableSettingsUseCase, getTransferableAccessHistoryUseCase, hasMkTransferProcedureStartedLocallyUseCase, isUserConsentGrantedAtTimestampStillValidUseCase, setMkTransferProcedureStartedRemotelyUseCase, hideAllMkTransferNotificationsUseCase, areThereNoLocationsAndNoNfcDataToTransferUseCase));
  }
}
