/*
 * Supplies a GetTransferableAccessHistoryUseCase that combines the transfer logger with an
 * internal access-log transfer facade. get() resolves both providers on every call and passes them
 * to the static provide method. That method forwards them to DI.INSTANCE and throws a
 * NullPointerException when the result is null.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetTransferableAccessHistoryUseCaseFactory implements Factory<GetTransferableAccessHistoryUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<IAccessLogTransferFacadeInternal> accessLogFacadeTransferInternalProvider;

  public DI_ProvideGetTransferableAccessHistoryUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<IAccessLogTransferFacadeInternal> accessLogFacadeTransferInternalProvider) {
    this.loggerProvider = loggerProvider;
    this.accessLogFacadeTransferInternalProvider = accessLogFacadeTransferInternalProvider;
  }

  @Override
  public GetTransferableAccessHistoryUseCase get() {
    // The logger provider is resolved before the facade provider, because Java evaluates arguments
    // left to right. If the logger provider throws, the facade provider is never called.
    return provideGetTransferableAccessHistoryUseCase(loggerProvider.get(), accessLogFacadeTransferInternalProvider.get());
  }

  public static DI_ProvideGetTransferableAccessHistoryUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<IAccessLogTransferFacadeInternal> accessLogFacadeTransferInternalProvider) {
    return new DI_ProvideGetTransferableAccessHistoryUseCaseFactory(loggerProvider, accessLogFacadeTransferInternalProvider);
  }

  /**
   * Usable directly when both instances are already in hand. The two values reach DI.INSTANCE
   * unchanged and in the same order.
   */
  public static GetTransferableAccessHistoryUseCase provideGetTransferableAccessHistoryUseCase(
      MkTransferLogger logger, IAccessLogTransferFacadeInternal accessLogFacadeTransferInternal) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetTransferableAccessHistoryUseCase(logger, accessLogFacadeTransferInternal));
  }
}
