/*
 * Supplies a MkTransferProcessManager to the Dagger graph by implementing Dagger's Factory over
 * seven providers: a logger, a feature-state notifier, and use cases that check and set a
 * scheduled transfer, read the current feature state, and register and unregister an install
 * broadcast receiver. The constructor or create only stores the providers. get() resolves all
 * seven and hands the values to the static provideMkTransferProcessManager. That method forwards
 * them to DI.INSTANCE and rejects a null result. Nothing is resolved before get() runs, and each
 * call to get() asks every provider again.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase;
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase;
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferProcessManagerFactory implements Factory<MkTransferProcessManager> {
  /**
   * Providers are kept instead of resolved values so that each dependency is looked up only when
   * get() runs. Whether repeated calls see the same instance depends on how each provider is
   * bound, not on this class.
   */
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider;

  private final Provider<HasScheduledMkTransferUseCase> hasScheduledMkTransferUseCaseProvider;

  private final Provider<SetMkTransferScheduledUseCase> setMkTransferScheduledUseCaseProvider;

  private final Provider<GetCurrentMkTransferFeatureStateUseCase> getCurrentMkTransferFeatureStateUseCaseProvider;

  private final Provider<RegisterInstallBroadcastReceiverUseCase> registerInstallBroadcastReceiverUseCaseProvider;

  private final Provider<UnregisterInstallBroadcastReceiverUseCase> unregisterInstallBroadcastReceiverUseCaseProvider;

  /**
   * Each provider must be non-null. The constructor does not check this, so a null provider only
   * fails with a NullPointerException once get() dereferences it.
   */
  public DI_ProvideMkTransferProcessManagerFactory(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider,
      Provider<HasScheduledMkTransferUseCase> hasScheduledMkTransferUseCaseProvider,
      Provider<SetMkTransferScheduledUseCase> setMkTransferScheduledUseCaseProvider,
      Provider<GetCurrentMkTransferFeatureStateUseCase> getCurrentMkTransferFeatureStateUseCaseProvider,
      Provider<RegisterInstallBroadcastReceiverUseCase> registerInstallBroadcastReceiverUseCaseProvider,
      Provider<UnregisterInstallBroadcastReceiverUseCase> unregisterInstallBroadcastReceiverUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.transferFeatureStateNotifierProvider = transferFeatureStateNotifierProvider;
    this.hasScheduledMkTransferUseCaseProvider = hasScheduledMkTransferUseCaseProvider;
    this.setMkTransferScheduledUseCaseProvider = setMkTransferScheduledUseCaseProvider;
    this.getCurrentMkTransferFeatureStateUseCaseProvider = getCurrentMkTransferFeatureStateUseCaseProvider;
    this.registerInstallBroadcastReceiverUseCaseProvider = registerInstallBroadcastReceiverUseCaseProvider;
    this.unregisterInstallBroadcastReceiverUseCaseProvider = unregisterInstallBroadcastReceiverUseCaseProvider;
  }

  @Override
  public MkTransferProcessManager get() {
    // Java evaluates arguments left to right, so the providers are called in field order, logger
    // first. If one throws, the later ones are never asked and no manager is built.
    return provideMkTransferProcessManager(loggerProvider.get(), transferFeatureStateNotifierProvider.get(), hasScheduledMkTransferUseCaseProvider.get(), setMkTransferScheduledUseCaseProvider.get(), getCurrentMkTransferFeatureStateUseCaseProvider.get(), registerInstallBroadcastReceiverUseCaseProvider.get(), unregisterInstallBroadcastReceiverUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seven parameters in the same order.
   * Every parameter has a distinct type, so a misordered call fails to compile instead of wiring
   * the wrong dependency.
   */
  public static DI_ProvideMkTransferProcessManagerFactory create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider,
      Provider<HasScheduledMkTransferUseCase> hasScheduledMkTransferUseCaseProvider,
      Provider<SetMkTransferScheduledUseCase> setMkTransferScheduledUseCaseProvider,
      Provider<GetCurrentMkTransferFeatureStateUseCase> getCurrentMkTransferFeatureStateUseCaseProvider,
      Provider<RegisterInstallBroadcastReceiverUseCase> registerInstallBroadcastReceiverUseCaseProvider,
      Provider<UnregisterInstallBroadcastReceiverUseCase> unregisterInstallBroadcastReceiverUseCaseProvider) {
    return new DI_ProvideMkTransferProcessManagerFactory(loggerProvider, transferFeatureStateNotifierProvider, hasScheduledMkTransferUseCaseProvider, setMkTransferScheduledUseCaseProvider, getCurrentMkTransferFeatureStateUseCaseProvider, registerInstallBroadcastReceiverUseCaseProvider, unregisterInstallBroadcastReceiverUseCaseProvider);
  }

  /**
   * Callable without a factory instance when the caller already holds resolved dependencies rather
   * than providers.
   */
  public static MkTransferProcessManager provideMkTransferProcessManager(MkTransferLogger logger,
      MkTransferFeatureStateNotifier transferFeatureStateNotifier,
      HasScheduledMkTransferUseCase hasScheduledMkTransferUseCase,
      SetMkTransferScheduledUseCase setMkTransferScheduledUseCase,
      GetCurrentMkTransferFeatureStateUseCase getCurrentMkTransferFeatureStateUseCase,
      RegisterInstallBroadcastReceiverUseCase registerInstallBroadcastReceiverUseCase,
      UnregisterInstallBroadcastReceiverUseCase unregisterInstallBroadcastReceiverUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if DI.INSTANCE returns null, so get()
    // never hands out a null manager.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferProcessManager(logger, transferFeatureStateNotifier, hasScheduledMkTransferUseCase, setMkTransferScheduledUseCase, getCurrentMkTransferFeatureStateUseCase, registerInstallBroadcastReceiverUseCase, unregisterInstallBroadcastReceiverUseCase));
  }
}
