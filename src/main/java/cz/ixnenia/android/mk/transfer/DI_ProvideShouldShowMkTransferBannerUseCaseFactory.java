/*
 * Supplies ShouldShowMkTransferBannerUseCase to the Dagger graph, built on an
 * ObserveMkTransferFeatureStateUseCase. get() resolves that use case, and the static provide
 * method forwards it to DI.INSTANCE and rejects a null result.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideShouldShowMkTransferBannerUseCaseFactory implements Factory<ShouldShowMkTransferBannerUseCase> {
  /**
   * The banner decision depends only on the observe use case provided here. Changing what feeds
   * the banner means changing this provider's type and the provide method together.
   */
  private final Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider;

  public DI_ProvideShouldShowMkTransferBannerUseCaseFactory(
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider) {
    this.observeMkTransferFeatureStateUseCaseProvider = observeMkTransferFeatureStateUseCaseProvider;
  }

  @Override
  public ShouldShowMkTransferBannerUseCase get() {
    // The observe use case is resolved again on every call to get().
    return provideShouldShowMkTransferBannerUseCase(observeMkTransferFeatureStateUseCaseProvider.get());
  }

  public static DI_ProvideShouldShowMkTransferBannerUseCaseFactory create(
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider) {
    return new DI_ProvideShouldShowMkTransferBannerUseCaseFactory(observeMkTransferFeatureStateUseCaseProvider);
  }

  public static ShouldShowMkTransferBannerUseCase provideShouldShowMkTransferBannerUseCase(
      ObserveMkTransferFeatureStateUseCase observeMkTransferFeatureStateUseCase) {
    // A null from DI.INSTANCE raises a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideShouldShowMkTransferBannerUseCase(observeMkTransferFeatureStateUseCase));
  }
}
