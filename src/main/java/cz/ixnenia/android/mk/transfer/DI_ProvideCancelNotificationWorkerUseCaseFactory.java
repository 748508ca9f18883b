/*
 * Builds CancelNotificationWorkerUseCase instances for Dagger. get() takes a Context from its
 * provider and passes it to provideCancelNotificationWorkerUseCase, which forwards it to the
 * method of the same name on DI.INSTANCE and rejects a null result.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideCancelNotificationWorkerUseCaseFactory implements Factory<CancelNotificationWorkerUseCase> {
  private final Provider<Context> contextProvider;

  public DI_ProvideCancelNotificationWorkerUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelNotificationWorkerUseCase get() {
    // The Context is requested anew on every call, and this factory keeps no instance of its own.
    return provideCancelNotificationWorkerUseCase(contextProvider.get());
  }

  public static DI_ProvideCancelNotificationWorkerUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new DI_ProvideCancelNotificationWorkerUseCaseFactory(contextProvider);
  }

  public static CancelNotificationWorkerUseCase provideCancelNotificationWorkerUseCase(
      Context context) {
    // checkNotNullFromProvides throws NullPointerException when DI.INSTANCE returns null, so
    // callers never get null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideCancelNotificationWorkerUseCase(context));
  }
}
