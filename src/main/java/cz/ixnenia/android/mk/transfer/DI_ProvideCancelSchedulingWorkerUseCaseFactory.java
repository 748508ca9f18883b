/*
 * Builds CancelSchedulingWorkerUseCase instances for Dagger. get() fetches a Context from the
 * provider and hands it to provideCancelSchedulingWorkerUseCase, which delegates to the same-named
 * method on DI.INSTANCE and checks the result for null.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideCancelSchedulingWorkerUseCaseFactory implements Factory<CancelSchedulingWorkerUseCase> {
  private final Provider<Context> contextProvider;

  public DI_ProvideCancelSchedulingWorkerUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelSchedulingWorkerUseCase get() {
    // A new Context is fetched on each call, and nothing is cached here.
    return provideCancelSchedulingWorkerUseCase(contextProvider.get());
  }

  public static DI_ProvideCancelSchedulingWorkerUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new DI_ProvideCancelSchedulingWorkerUseCaseFactory(contextProvider);
  }

  public static CancelSchedulingWorkerUseCase provideCancelSchedulingWorkerUseCase(Context context) {
    // Throws NullPointerException instead of returning null if DI.INSTANCE yields null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideCancelSchedulingWorkerUseCase(context));
  }
}
