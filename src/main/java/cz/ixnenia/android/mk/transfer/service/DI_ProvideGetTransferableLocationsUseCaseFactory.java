/*
 * Supplies a GetTransferableLocationsUseCase built on a logger and a GetAllBleLocationsUseCase,
 * the same use-case type that another factory in this package supplies. get() resolves both
 * providers on each call and forwards them through the static provide method to DI.INSTANCE. A
 * null result causes a NullPointerException.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetTransferableLocationsUseCaseFactory implements Factory<GetTransferableLocationsUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  /**
   * This field holds a provider rather than the use case itself, so every get() asks it again for
   * an instance.
   */
  private final Provider<GetAllBleLocationsUseCase> getAllBleLocationsUseCaseProvider;

  public DI_ProvideGetTransferableLocationsUseCaseFactory(Provider<MkTransferLogger> loggerProvider,
      Provider<GetAllBleLocationsUseCase> getAllBleLocationsUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.getAllBleLocationsUseCaseProvider = getAllBleLocationsUseCaseProvider;
  }

  @Override
  public GetTransferableLocationsUseCase get() {
    return provideGetTransferableLocationsUseCase(loggerProvider.get(), getAllBleLocationsUseCaseProvider.get());
  }

  public static DI_ProvideGetTransferableLocationsUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<GetAllBleLocationsUseCase> getAllBleLocationsUseCaseProvider) {
    return new DI_ProvideGetTransferableLocationsUseCaseFactory(loggerProvider, getAllBleLocationsUseCaseProvider);
  }

  /**
   * Both values are passed through unchanged and in order. A null from DI.INSTANCE becomes a
   * NullPointerException here instead of reaching the caller.
   */
  public static GetTransferableLocationsUseCase provideGetTransferableLocationsUseCase(
      MkTransferLogger logger, GetAllBleLocationsUseCase getAllBleLocationsUseCase) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetTransferableLocationsUseCase(logger, getAllBleLocationsUseCase));
  }
}
