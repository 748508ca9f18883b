/*
 * Supplies MkTransferFeatureStateObserver instances from an MkTransferFeatureStateNotifier, which
 * is the only dependency. get() pulls the notifier from its provider and forwards it through the
 * static provide method to DI.INSTANCE, whose result is null-checked.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferFeatureStateObserverFactory implements Factory<MkTransferFeatureStateObserver> {
  /**
   * The notifier is resolved at each get() rather than at construction, so the factory can be
   * created before the notifier's own dependencies are ready.
   */
  private final Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider;

  public DI_ProvideMkTransferFeatureStateObserverFactory(
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider) {
    this.transferFeatureStateNotifierProvider = transferFeatureStateNotifierProvider;
  }

  @Override
  public MkTransferFeatureStateObserver get() {
    return provideMkTransferFeatureStateObserver(transferFeatureStateNotifierProvider.get());
  }

  public static DI_ProvideMkTransferFeatureStateObserverFactory create(
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider) {
    return new DI_ProvideMkTransferFeatureStateObserverFactory(transferFeatureStateNotifierProvider);
  }

  public static MkTransferFeatureStateObserver provideMkTransferFeatureStateObserver(
      MkTransferFeatureStateNotifier mkTransferFeatureStateNotifier) {
    // A null from DI.INSTANCE triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferFeatureStateObserver(mkTransferFeatureStateNotifier));
  }
}
