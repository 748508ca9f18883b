/*
 * Builds GetCurrentMkTransferFeatureStateUseCase instances for Dagger from seven dependencies: a
 * logger and six use cases covering the schedule info, transfer completion, the notification
 * worker action, the overlay's last seen state, local start of the procedure and the permission
 * screen items. The constructor and create only store the seven providers. Each get() then pulls
 * one value from every provider and passes them all to
 * provideGetCurrentMkTransferFeatureStateUseCase. That method forwards them unchanged to the
 * same-named method on DI.INSTANCE and null-checks the result. Nothing is built until get() is
 * called.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory implements Factory<GetCurrentMkTransferFeatureStateUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  private final Provider<GetNotificationWorkerActionUseCase> getNotificationWorkerActionUseCaseProvider;

  private final Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

  private final Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider;

  /**
   * Holds the GetPermissionScreenItemsForMkTransferUseCase provider; it is passed last, matching
   * the last parameter of the provide method.
   */
  private final Provider<GetPermissionScreenItemsForMkTransferUseCase> getPermissionsScreenItemsUseCaseProvider;

  /**
   * Stores providers only, so constructing the factory triggers no dependency lookups. Argument
   * order must match the field assignments below.
   */
  public DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<GetNotificationWorkerActionUseCase> getNotificationWorkerActionUseCaseProvider,
      Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<GetPermissionScreenItemsForMkTransferUseCase> getPermissionsScreenItemsUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.getScheduleInfoUseCaseProvider = getScheduleInfoUseCaseProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
    this.getNotificationWorkerActionUseCaseProvider = getNotificationWorkerActionUseCaseProvider;
    this.getOverlayLastSeenMkTransferFeatureStateUseCaseProvider = getOverlayLastSeenMkTransferFeatureStateUseCaseProvider;
    this.hasMkTransferProcedureStartedLocallyUseCaseProvider = hasMkTransferProcedureStartedLocallyUseCaseProvider;
    this.getPermissionsScreenItemsUseCaseProvider = getPermissionsScreenItemsUseCaseProvider;
  }

  @Override
  public GetCurrentMkTransferFeatureStateUseCase get() {
    // Java evaluates these arguments left to right. The logger is fetched first and the permission
    // screen items use case last. If one provider throws, the providers after it are never called
    // and no use case is built.
    return provideGetCurrentMkTransferFeatureStateUseCase(loggerProvider.get(), getScheduleInfoUseCaseProvider.get(), hasCompletedMkTransferUseCaseProvider.get(), getNotificationWorkerActionUseCaseProvider.get(), getOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), hasMkTransferProcedureStartedLocallyUseCaseProvider.get(), getPermissionsScreenItemsUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor with the same seven providers in the same order. It is
   * equally lazy.
   */
  public static DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<GetNotificationWorkerActionUseCase> getNotificationWorkerActionUseCaseProvider,
      Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider,
      Provider<HasMkTransferProcedureStartedLocallyUseCase> hasMkTransferProcedureStartedLocallyUseCaseProvider,
      Provider<GetPermissionScreenItemsForMkTransferUseCase> getPermissionsScreenItemsUseCaseProvider) {
    return new DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory(loggerProvider, getScheduleInfoUseCaseProvider, hasCompletedMkTransferUseCaseProvider, getNotificationWorkerActionUseCaseProvider, getOverlayLastSeenMkTransferFeatureStateUseCaseProvider, hasMkTransferProcedureStartedLocallyUseCaseProvider, getPermissionsScreenItemsUseCaseProvider);
  }

  /**
   * Arguments are matched to DI.INSTANCE purely by position, so changing the parameter order here
   * and there without the other would hand a dependency to the wrong slot wherever two parameters
   * share a type. With all seven types distinct, the compiler catches most swaps.
   */
  public static GetCurrentMkTransferFeatureStateUseCase provideGetCurrentMkTransferFeatureStateUseCase(
      MkTransferLogger logger, GetScheduleInfoUseCase gsiuc,
      HasCompletedMkTransferUseCase hcmtuc, GetNotificationWorkerActionUseCase gnwauc,
      GetOverlayLastSeenMkTransferFeatureStateUseCase golsmtfsuc,
      HasMkTransferProcedureStartedLocallyUseCase hmtpsluc,
      GetPermissionScreenItemsForMkTransferUseCase gpsifmtuc) {
    // A null returned by DI.INSTANCE raises NullPointerException here, so no caller ever receives
    // a null use case.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetCurrentMkTransferFeatureStateUseCase(logger, gsiuc, hcmtuc, gnwauc, golsmtfsuc, hmtpsluc, gpsifmtuc));
  }
}
