/*
 * Supplies an UnregisterInstallBroadcastReceiverUseCase to Dagger. get() takes a Context and the
 * app-install receiver from its two providers and passes them to the static provide method. That
 * method delegates to DI.INSTANCE and rejects a null result.
 */
package cz.ixnenia.android.mk.transfer.service;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver;
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory implements Factory<UnregisterInstallBroadcastReceiverUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider;

  public DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider) {
    this.contextProvider = contextProvider;
    this.appInstallBroadcastReceiverProvider = appInstallBroadcastReceiverProvider;
  }

  /**
   * Each call asks both providers again, so any reuse of instances depends on how those providers
   * are scoped, not on this factory.
   */
  @Override
  public UnregisterInstallBroadcastReceiverUseCase get() {
    return provideUnregisterAppInstallBroadcastReceiverUseCase(contextProvider.get(), appInstallBroadcastReceiverProvider.get());
  }

  public static DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MkTransferAppInstallBroadcastReceiver> appInstallBroadcastReceiverProvider) {
    return new DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory(contextProvider, appInstallBroadcastReceiverProvider);
  }

  public static UnregisterInstallBroadcastReceiverUseCase provideUnregisterAppInstallBroadcastReceiverUseCase(
      Context context, MkTransferAppInstallBroadcastReceiver appInstallBroadcastReceiver) {
    // checkNotNullFromProvides throws a NullPointerException when the provide call returns null,
    // so a caller never receives a null use case from here.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideUnregisterAppInstallBroadcastReceiverUseCase(context, appInstallBroadcastReceiver));
  }
}
