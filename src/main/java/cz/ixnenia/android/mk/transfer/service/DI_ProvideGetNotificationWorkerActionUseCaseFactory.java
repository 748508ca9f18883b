/*
 * Supplies a GetNotificationWorkerActionUseCase assembled from six collaborators: a logger, an
 * analytics logger and four use cases. Each collaborator comes from its own Provider, stored when
 * the factory is constructed. get() resolves all six and passes them to the static provide method,
 * which forwards them to DI.INSTANCE and throws a NullPointerException if that returns null. The
 * factory holds only the providers, so no collaborator instance is kept between calls and every
 * get() asks each provider again.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetNotificationWorkerActionUseCaseFactory implements Factory<GetNotificationWorkerActionUseCase> {
  /**
   * The six provider fields are final and set once in the constructor. Each one is read only
   * inside get().
   */
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider;

  private final Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider;

  private final Provider<GetWorkerActionByTransferSupportUseCase> getWorkerActionByTransferSupportUseCaseProvider;

  private final Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider;

  /**
   * The constructor stores the providers without calling them, so building this factory early does
   * not create any dependency. Nothing is resolved until get() runs.
   */
  public DI_ProvideGetNotificationWorkerActionUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider,
      Provider<GetWorkerActionByTransferSupportUseCase> getWorkerActionByTransferSupportUseCaseProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.hasCompletedMkTransferUseCaseProvider = hasCompletedMkTransferUseCaseProvider;
    this.proactivelyDisableSelfIfPossibleUseCaseProvider = proactivelyDisableSelfIfPossibleUseCaseProvider;
    this.getWorkerActionByTransferSupportUseCaseProvider = getWorkerActionByTransferSupportUseCaseProvider;
    this.hideAllMkTransferNotificationsUseCaseProvider = hideAllMkTransferNotificationsUseCaseProvider;
  }

  @Override
  public GetNotificationWorkerActionUseCase get() {
    // Java evaluates arguments left to right, so the logger provider is resolved first and the
    // notifications-hiding provider last. If one provider throws, the providers after it are never
    // called.
    return provideGetNotificationWorkerActionUseCase(loggerProvider.get(), analyticsLoggerProvider.get(), hasCompletedMkTransferUseCaseProvider.get(), proactivelyDisableSelfIfPossibleUseCaseProvider.get(), getWorkerActionByTransferSupportUseCaseProvider.get(), hideAllMkTransferNotificationsUseCaseProvider.get());
  }

  /**
   * Static counterpart to the constructor, taking the parameters in the same order. It returns a
   * new factory on every call rather than a shared one, because each instance carries its own set
   * of providers.
   */
  public static DI_ProvideGetNotificationWorkerActionUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<HasCompletedMkTransferUseCase> hasCompletedMkTransferUseCaseProvider,
      Provider<ProactivelyDisableSelfIfPossibleUseCase> proactivelyDisableSelfIfPossibleUseCaseProvider,
      Provider<GetWorkerActionByTransferSupportUseCase> getWorkerActionByTransferSupportUseCaseProvider,
      Provider<HideAllMkTransferNotificationsUseCase> hideAllMkTransferNotificationsUseCaseProvider) {
    return new DI_ProvideGetNotificationWorkerActionUseCaseFactory(loggerProvider, analyticsLoggerProvider, hasCompletedMkTransferUseCaseProvider, proactivelyDisableSelfIfPossibleUseCaseProvider, getWorkerActionByTransferSupportUseCaseProvider, hideAllMkTransferNotificationsUseCaseProvider);
  }

  /**
   * Takes instances that are already resolved, so it can be called directly without providers. It
   * passes all six to DI.INSTANCE unchanged and in the same order.
   */
  public static GetNotificationWorkerActionUseCase provideGetNotificationWorkerActionUseCase(
      MkTransferLogger logger, MkTransferAnalyticsLogger analyticsLogger,
      HasCompletedMkTransferUseCase hasCompletedMkTransferUseCase,
      ProactivelyDisableSelfIfPossibleUseCase proactivelyDisableSelfIfPossibleUseCase,
      GetWorkerActionByTransferSupportUseCase getWorkerActionByTransferSupportUseCase,
      HideAllMkTransferNotificationsUseCase hideAllMkTransferNotificationsUseCase) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetNotificationWorkerActionUseCase(logger, analyticsLogger, hasCompletedMkTransferUseCase, proactivelyDisableSelfIfPossibleUseCase, getWorkerActionByTransferSupportUseCase, hideAllMkTransferNotificationsUseCase));
  }
}
