/*
 * Builds GetNotificationDisplayIntervalUseCase instances for Dagger from a logger and an
 * MkTransferServiceRemoteConfigListener. get() pulls one of each from the stored providers and
 * passes them to provideGetNotificationDisplayIntervalUseCase. That method delegates to the
 * same-named method on DI.INSTANCE and rejects a null result.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetNotificationDisplayIntervalUseCaseFactory implements Factory<GetNotificationDisplayIntervalUseCase> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  public DI_ProvideGetNotificationDisplayIntervalUseCaseFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    this.loggerProvider = loggerProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  @Override
  public GetNotificationDisplayIntervalUseCase get() {
    // Both providers are asked again on every call, the logger before the listener, so this
    // factory keeps no instance between calls.
    return provideGetNotificationDisplayIntervalUseCase(loggerProvider.get(), remoteConfigListenerProvider.get());
  }

  public static DI_ProvideGetNotificationDisplayIntervalUseCaseFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    return new DI_ProvideGetNotificationDisplayIntervalUseCaseFactory(loggerProvider, remoteConfigListenerProvider);
  }

  public static GetNotificationDisplayIntervalUseCase provideGetNotificationDisplayIntervalUseCase(
      MkTransferLogger logger, MkTransferServiceRemoteConfigListener remoteConfigListener) {
    // A null from DI.INSTANCE surfaces as NullPointerException at this point instead of later
    // inside whichever class receives the use case.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetNotificationDisplayIntervalUseCase(logger, remoteConfigListener));
  }
}
