/*
 * Supplies a GetAllBleLocationsUseCase built from an IBleMediator. get() resolves the mediator
 * provider on each call and passes the result to the static provide method, which forwards it to
 * DI.INSTANCE and throws a NullPointerException if the result is null.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetAllBleLocationsUseCaseFactory implements Factory<GetAllBleLocationsUseCase> {
  private final Provider<IBleMediator> bleMediatorProvider;

  public DI_ProvideGetAllBleLocationsUseCaseFactory(Provider<IBleMediator> bleMediatorProvider) {
    this.bleMediatorProvider = bleMediatorProvider;
  }

  @Override
  public GetAllBleLocationsUseCase get() {
    return provideGetAllBleLocationsUseCase(bleMediatorProvider.get());
  }

  public static DI_ProvideGetAllBleLocationsUseCaseFactory create(
      Provider<IBleMediator> bleMediatorProvider) {
    return new DI_ProvideGetAllBleLocationsUseCaseFactory(bleMediatorProvider);
  }

  /**
   * This method is static, so code that already holds an IBleMediator can build the use case
   * without creating a factory or a provider.
   */
  public static GetAllBleLocationsUseCase provideGetAllBleLocationsUseCase(
      IBleMediator bleMediator) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetAllBleLocationsUseCase(bleMediator));
  }
}
