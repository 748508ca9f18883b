/*
 * Supplies MainActivityVM instances to Dagger from three held providers: a BLE mediator, a use
 * case that observes the transfer feature state, and a use case about past successful transfers.
 * Each get draws one value from every provider and forwards them to newInstance, which calls the
 * view model constructor. create wraps the providers in a new factory, and newInstance serves
 * callers that already hold the dependencies.
 */
package cz.ixnenia.android.mobileKeyAndroid.main;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityVM_Factory implements Factory<MainActivityVM> {
  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider;

  private final Provider<WasThereASuccessfulDataTransferUseCase> wasThereASuccessfulDataTransferUseCaseProvider;

  // The providers are only stored here; nothing is resolved until get.
  public MainActivityVM_Factory(Provider<IBleMediator> bleMediatorProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<WasThereASuccessfulDataTransferUseCase> wasThereASuccessfulDataTransferUseCaseProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
    this.observeMkTransferFeatureStateUseCaseProvider = observeMkTransferFeatureStateUseCaseProvider;
    this.wasThereASuccessfulDataTransferUseCaseProvider = wasThereASuccessfulDataTransferUseCaseProvider;
  }

  @Override
  public MainActivityVM get() {
    // The view model is new on every call; whether its dependencies are shared depends on each
    // provider's scope.
    return newInstance(bleMediatorProvider.get(), observeMkTransferFeatureStateUseCaseProvider.get(), wasThereASuccessfulDataTransferUseCaseProvider.get());
  }

  public static MainActivityVM_Factory create(Provider<IBleMediator> bleMediatorProvider,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider,
      Provider<WasThereASuccessfulDataTransferUseCase> wasThereASuccessfulDataTransferUseCaseProvider) {
    return new MainActivityVM_Factory(bleMediatorProvider, observeMkTransferFeatureStateUseCaseProvider, wasThereASuccessfulDataTransferUseCaseProvider);
  }

  // Arguments go to the constructor in the same order, so this must match MainActivityVM's
  // parameter list.
  public static MainActivityVM newInstance(IBleMediator bleMediator,
      ObserveMkTransferFeatureStateUseCase observeMkTransferFeatureStateUseCase,
      WasThereASuccessfulDataTransferUseCase wasThereASuccessfulDataTransferUseCase) {
    return new MainActivityVM(bleMediator, observeMkTransferFeatureStateUseCase, wasThereASuccessfulDataTransferUseCase);
  }
}
