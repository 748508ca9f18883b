/*
 * Supplies ObserveMkTransferFeatureStateUseCase to the Dagger graph from a single
 * MkTransferFeatureStateObserver provider. get() resolves the observer, and the static provide
 * method forwards it to DI.INSTANCE and throws if the result is null.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideObserveMkTransferFeatureStateUseCaseFactory implements Factory<ObserveMkTransferFeatureStateUseCase> {
  private final Provider<MkTransferFeatureStateObserver> mkTransferFeatureStateObserverProvider;

  public DI_ProvideObserveMkTransferFeatureStateUseCaseFactory(
      Provider<MkTransferFeatureStateObserver> mkTransferFeatureStateObserverProvider) {
    this.mkTransferFeatureStateObserverProvider = mkTransferFeatureStateObserverProvider;
  }

  @Override
  public ObserveMkTransferFeatureStateUseCase get() {
    // The observer is resolved on every call, so whether two use cases share one observer depends
    // on how the observer is bound.
    return provideObserveMkTransferFeatureStateUseCase(mkTransferFeatureStateObserverProvider.get());
  }

  public static DI_ProvideObserveMkTransferFeatureStateUseCaseFactory create(
      Provider<MkTransferFeatureStateObserver> mkTransferFeatureStateObserverProvider) {
    return new DI_ProvideObserveMkTransferFeatureStateUseCaseFactory(mkTransferFeatureStateObserverProvider);
  }

  public static ObserveMkTransferFeatureStateUseCase provideObserveMkTransferFeatureStateUseCase(
      MkTransferFeatureStateObserver mkTransferFeatureStateObserver) {
    // Throws a NullPointerException if DI.INSTANCE returns null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideObserveMkTransferFeatureStateUseCase(mkTransferFeatureStateObserver));
  }
}
