/*
 * Supplies GetScheduleInfoUseCase instances by pulling a logger, an async controller and a remote
 * config listener from three providers and handing them to
 * DI.INSTANCE.provideGetScheduleInfoUseCase. The constructor or create() only stores the
 * providers; get() resolves them and calls the static provide method, which null-checks the
 * result. The static provide method can also be called directly with ready values, bypassing the
 * providers.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetScheduleInfoUseCaseFactory implements Factory<GetScheduleInfoUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  public DI_ProvideGetScheduleInfoUseCaseFactory(Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    this.loggerProvider = loggerProvider;
    this.asyncControllerProvider = asyncControllerProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  @Override
  public GetScheduleInfoUseCase get() {
    // Providers are resolved left to right on every call and nothing is cached here, so each get()
    // asks DI.INSTANCE again.
    return provideGetScheduleInfoUseCase(loggerProvider.get(), asyncControllerProvider.get(), remoteConfigListenerProvider.get());
  }

  public static DI_ProvideGetScheduleInfoUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    return new DI_ProvideGetScheduleInfoUseCaseFactory(loggerProvider, asyncControllerProvider, remoteConfigListenerProvider);
  }

  public static GetScheduleInfoUseCase provideGetScheduleInfoUseCase(MkTransferLogger logger,
      MkTransferAsyncController asyncController,
      MkTransferServiceRemoteConfigListener remoteConfigListener) {
    // checkNotNullFromProvides throws NullPointerException when the provide method returns null,
    // so callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetScheduleInfoUseCase(logger, asyncController, remoteConfigListener));
  }
}
