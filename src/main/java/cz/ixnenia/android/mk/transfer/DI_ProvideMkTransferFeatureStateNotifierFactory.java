/*
 * Supplies MkTransferFeatureStateNotifier instances from a Context, a logger and the async
 * controller. get() resolves the three providers and forwards their values through the static
 * provide method to DI.INSTANCE; the returned notifier is null-checked before it reaches the
 * caller. The observer factory in the same package takes a provider of this notifier type as its
 * only input.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferFeatureStateNotifierFactory implements Factory<MkTransferFeatureStateNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  public DI_ProvideMkTransferFeatureStateNotifierFactory(Provider<Context> contextProvider,
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.asyncControllerProvider = asyncControllerProvider;
  }

  @Override
  public MkTransferFeatureStateNotifier get() {
    // Resolution order is context, logger, controller; nothing is stored between calls.
    return provideMkTransferFeatureStateNotifier(contextProvider.get(), loggerProvider.get(), asyncControllerProvider.get());
  }

  public static DI_ProvideMkTransferFeatureStateNotifierFactory create(
      Provider<Context> contextProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    return new DI_ProvideMkTransferFeatureStateNotifierFactory(contextProvider, loggerProvider, asyncControllerProvider);
  }

  public static MkTransferFeatureStateNotifier provideMkTransferFeatureStateNotifier(
      Context context, MkTransferLogger logger, MkTransferAsyncController asyncController) {
    // Throws NullPointerException if the notifier is null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferFeatureStateNotifier(context, logger, asyncController));
  }
}
