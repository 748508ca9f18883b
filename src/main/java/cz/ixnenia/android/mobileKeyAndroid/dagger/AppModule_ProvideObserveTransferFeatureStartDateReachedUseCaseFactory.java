/*
 * Supplies ObserveTransferFeatureStartDateReachedUseCase to Dagger, built from another use case,
 * ObserveMkTransferFeatureStateUseCase. get() first resolves that use case through its provider,
 * which may itself run another factory, then passes it to AppModule. The static method null-checks
 * the module's result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory implements Factory<ObserveTransferFeatureStartDateReachedUseCase> {
  private final AppModule module;

  /**
   * Dependency on another use case, so resolving this provider can trigger further provision
   * before the module method runs.
   */
  private final Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider;

  public AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory(AppModule module,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider) {
    this.module = module;
    this.observeMkTransferFeatureStateUseCaseProvider = observeMkTransferFeatureStateUseCaseProvider;
  }

  @Override
  public ObserveTransferFeatureStartDateReachedUseCase get() {
    // Ordering matters: the inner use case must be fully obtained before the module method is
    // called, and both steps repeat on every call.
    return provideObserveTransferFeatureStartDateReachedUseCase(module, observeMkTransferFeatureStateUseCaseProvider.get());
  }

  public static AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory create(
      AppModule module,
      Provider<ObserveMkTransferFeatureStateUseCase> observeMkTransferFeatureStateUseCaseProvider) {
    return new AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory(module, observeMkTransferFeatureStateUseCaseProvider);
  }

  public static ObserveTransferFeatureStartDateReachedUseCase provideObserveTransferFeatureStartDateReachedUseCase(
      AppModule instance, ObserveMkTransferFeatureStateUseCase observeMkTransferFeatureStateUseCase) {
    // Throws NullPointerException if the module returns null for the start-date use case.
    return Preconditions.checkNotNullFromProvides(instance.provideObserveTransferFeatureStartDateReachedUseCase(observeMkTransferFeatureStateUseCase));
  }
}
