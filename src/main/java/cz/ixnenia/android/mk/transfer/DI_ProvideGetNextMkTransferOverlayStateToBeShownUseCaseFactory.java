/*
 * Builds GetNextMkTransferOverlayStateToBeShownUseCase instances for Dagger from a logger, an
 * ObserveMkTransferFeatureStateUseCase and a GetOverlayLastSeenMkTransferFeatureStateUseCase.
 * get() draws one value from each stored provider and passes them, in that order, to
 * provideGetNextMkTransferOverlayStateToBeShownUseCase. That method hands them to the same-named
 * method on DI.INSTANCE and null-checks the result.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory implements Factory<GetNextMkTransferOverlayStateToBeShownUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider;

  private final Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

  /**
   * Only stores the three providers; no dependency is requested until get() runs.
   */
  public DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.observeMkTransferFeatureStateUseCaseProvider = observeMkTransferFeatureStateUseCaseProvider;
    this.getOverlayLastSeenMkTransferFeatureStateUseCaseProvider = getOverlayLastSeenMkTransferFeatureStateUseCaseProvider;
  }

  @Override
  public GetNextMkTransferOverlayStateToBeShownUseCase get() {
    // Providers are queried left to right on every call, so the logger is requested before the two
    // use cases, and nothing is cached between calls.
    return provideGetNextMkTransferOverlayStateToBeShownUseCase(loggerProvider.get(), observeMkTransferFeatureStateUseCaseProvider.get(), getOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get());
  }

  public static DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> getOverlayLastSeenMkTransferFeatureStateUseCaseProvider) {
    // Static entry point equivalent to the constructor, taking the providers in the same order.
    return new DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory(loggerProvider, observeMkTransferFeatureStateUseCaseProvider, getOverlayLastSeenMkTransferFeatureStateUseCaseProvider);
  }

  public static GetNextMkTransferOverlayStateToBeShownUseCase provideGetNextMkTransferOverlayStateToBeShownUseCase(
      MkTransferLogger logger, ObserveMkTransferFeatureStateUseCase omtfsuc,
      GetOverlayLastSeenMkTransferFeatureStateUseCase golsmtfsuc) {
    // Throws NullPointerException if DI.INSTANCE returns null, rather than passing null on to the
    // injected class.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetNextMkTransferOverlayStateToBeShownUseCase(logger, omtfsuc, golsmtfsuc));
  }
}
