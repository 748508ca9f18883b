/*
 * Supplies an AreNotificationsEnabledUseCase on demand. get() pulls a Context from the injected
 * provider and hands it to the static provide method, which forwards it to DI.INSTANCE and rejects
 * a null result.
 */
package cz.ixnenia.android.mk.transfer.service;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideAreNotificationsEnabledUseCaseFactory implements Factory<AreNotificationsEnabledUseCase> {
  /**
   * The factory keeps no Context of its own, so this provider is asked again on every get() call.
   */
  private final Provider<Context> contextProvider;

  public DI_ProvideAreNotificationsEnabledUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AreNotificationsEnabledUseCase get() {
    return provideAreNotificationsEnabledUseCase(contextProvider.get());
  }

  public static DI_ProvideAreNotificationsEnabledUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new DI_ProvideAreNotificationsEnabledUseCaseFactory(contextProvider);
  }

  public static AreNotificationsEnabledUseCase provideAreNotificationsEnabledUseCase(
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the DI.INSTANCE call yields null,
    // so callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideAreNotificationsEnabledUseCase(context));
  }
}
