/*
 * Supplies IsUserConsentGrantedAtTimestampStillValidUseCase instances, with the async controller
 * as the only dependency. get() resolves the controller provider and passes the value to the
 * static provide method, which calls DI.INSTANCE and null-checks the result.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory implements Factory<IsUserConsentGrantedAtTimestampStillValidUseCase> {
  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  public DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory(
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    this.asyncControllerProvider = asyncControllerProvider;
  }

  @Override
  public IsUserConsentGrantedAtTimestampStillValidUseCase get() {
    // The controller provider is queried on each call; whether the same controller comes back
    // depends on how that provider is bound, not on this factory.
    return provideIsUserConsentGrantedAtTimestampStillValidUseCase(asyncControllerProvider.get());
  }

  public static DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory create(
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    return new DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory(asyncControllerProvider);
  }

  public static IsUserConsentGrantedAtTimestampStillValidUseCase provideIsUserConsentGrantedAtTimestampStillValidUseCase(
      MkTransferAsyncController asyncController) {
    // Throws NullPointerException if the returned use case is null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideIsUserConsentGrantedAtTimestampStillValidUseCase(asyncController));
  }
}
