/*
 * Supplies a ScheduleNotificationWorkerUseCase to the Dagger graph using only an Android Context.
 * get() resolves the context and passes it through the static provide method to DI.INSTANCE, which
 * must not return null.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideScheduleTransferTimeUseCaseFactory implements Factory<ScheduleNotificationWorkerUseCase> {
  private final Provider<Context> contextProvider;

  public DI_ProvideScheduleTransferTimeUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleNotificationWorkerUseCase get() {
    // The method and factory names speak of transfer time, but the value produced is a
    // ScheduleNotificationWorkerUseCase.
    return provideScheduleTransferTimeUseCase(contextProvider.get());
  }

  public static DI_ProvideScheduleTransferTimeUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new DI_ProvideScheduleTransferTimeUseCaseFactory(contextProvider);
  }

  public static ScheduleNotificationWorkerUseCase provideScheduleTransferTimeUseCase(
      Context context) {
    // Throws a NullPointerException if DI.INSTANCE returns null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideScheduleTransferTimeUseCase(context));
  }
}
