/*
 * Supplies a GetTransferableDevicesUseCase from a logger and an IBleMediator. Each get() resolves
 * both providers and forwards them through the static provide method to DI.INSTANCE. If that
 * returns null, a NullPointerException is thrown.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetTransferableDevicesUseCaseFactory implements Factory<GetTransferableDevicesUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  /**
   * The constructor only stores the two providers; nothing is resolved until get() runs.
   */
  public DI_ProvideGetTransferableDevicesUseCaseFactory(Provider<MkTransferLogger> loggerProvider,
      Provider<IBleMediator> bleMediatorProvider) {
    this.loggerProvider = loggerProvider;
    this.bleMediatorProvider = bleMediatorProvider;
  }

  @Override
  public GetTransferableDevicesUseCase get() {
    return provideGetTransferableDevicesUseCase(loggerProvider.get(), bleMediatorProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the field-less factories in this package, which
   * share one instance.
   */
  public static DI_ProvideGetTransferableDevicesUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider, Provider<IBleMediator> bleMediatorProvider) {
    return new DI_ProvideGetTransferableDevicesUseCaseFactory(loggerProvider, bleMediatorProvider);
  }

  public static GetTransferableDevicesUseCase provideGetTransferableDevicesUseCase(
      MkTransferLogger logger, IBleMediator bleMediator) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetTransferableDevicesUseCase(logger, bleMediator));
  }
}
