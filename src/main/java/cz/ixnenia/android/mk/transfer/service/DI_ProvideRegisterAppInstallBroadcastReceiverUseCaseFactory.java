/*
 * Produces a RegisterInstallBroadcastReceiverUseCase from an Android Context and a
 * MkTransferAppInstallBroadcastReceiver. Both are held as providers and resolved, context first,
 * on each get() call. They are then passed through the static
 * provideRegisterAppInstallBroadcastReceiverUseCase to DI.INSTANCE, and a null result raises a
 * NullPointerException.
 */
package cz.ixnenia.android.mk.transfer.service;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver;
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory implements Factory<RegisterInstallBroadcastReceiverUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider;

  public DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider) {
    this.contextProvider = contextProvider;
    this.appInstallBroadcastReceiverProvider = appInstallBroadcastReceiverProvider;
  }

  @Override
  public RegisterInstallBroadcastReceiverUseCase get() {
    // Every call resolves both providers again; this class keeps no reference to a use case it
    // built earlier.
    return provideRegisterAppInstallBroadcastReceiverUseCase(contextProvider.get(), appInstallBroadcastReceiverProvider.get());
  }

  public static DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider) {
    return new DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory(contextProvider, appInstallBroadcastReceiverProvider);
  }

  /**
   * Callable directly when the context and receiver are already in hand, bypassing the providers.
   */
  public static RegisterInstallBroadcastReceiverUseCase provideRegisterAppInstallBroadcastReceiverUseCase(
      Context context,
      MkTransferAppInstallBroadcastReceiver appInstallBroadcastReceiver) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideRegisterAppInstallBroadcastReceiverUseCase(context, appInstallBroadcastReceiver));
  }
}
