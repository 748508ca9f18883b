/*
 * Builds FirebaseRemoteConfigWrapper instances for Dagger. get() fetches an MkTransferLogger from
 * its provider and passes it to provideFirebaseRemoteConfigWrapper, which calls the same-named
 * method on DI.INSTANCE and refuses a null result.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideFirebaseRemoteConfigWrapperFactory implements Factory<FirebaseRemoteConfigWrapper> {
  private final Provider<MkTransferLogger> loggerProvider;

  public DI_ProvideFirebaseRemoteConfigWrapperFactory(Provider<MkTransferLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FirebaseRemoteConfigWrapper get() {
    // The logger provider is consulted on every call, so any sharing of instances is up to that
    // provider.
    return provideFirebaseRemoteConfigWrapper(loggerProvider.get());
  }

  public static DI_ProvideFirebaseRemoteConfigWrapperFactory create(
      Provider<MkTransferLogger> loggerProvider) {
    return new DI_ProvideFirebaseRemoteConfigWrapperFactory(loggerProvider);
  }

  public static FirebaseRemoteConfigWrapper provideFirebaseRemoteConfigWrapper(
      MkTransferLogger logger) {
    // A null from DI.INSTANCE becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideFirebaseRemoteConfigWrapper(logger));
  }
}
