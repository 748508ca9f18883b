/*
 * Builds GetTransferableSettingsUseCase for Dagger from AppModule plus two dependencies,
 * Preferences and IBleMediator. get() resolves both providers and passes them to the module's
 * provide method, and the static method null-checks the result before returning it.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGetTransferableSettingsUseCaseFactory implements Factory<GetTransferableSettingsUseCase> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The second dependency of the use case, alongside preferencesProvider.
   */
  private final Provider<IBleMediator> bleMediatorProvider;

  public AppModule_ProvideGetTransferableSettingsUseCaseFactory(AppModule module,
      Provider<Preferences> preferencesProvider, Provider<IBleMediator> bleMediatorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
  }

  @Override
  public GetTransferableSettingsUseCase get() {
    // Providers are resolved left to right, Preferences before IBleMediator, on every call, and no
    // result is kept between calls.
    return provideGetTransferableSettingsUseCase(module, preferencesProvider.get(), bleMediatorProvider.get());
  }

  public static AppModule_ProvideGetTransferableSettingsUseCaseFactory create(AppModule module,
      Provider<Preferences> preferencesProvider, Provider<IBleMediator> bleMediatorProvider) {
    return new AppModule_ProvideGetTransferableSettingsUseCaseFactory(module, preferencesProvider, bleMediatorProvider);
  }

  public static GetTransferableSettingsUseCase provideGetTransferableSettingsUseCase(
      AppModule instance, Preferences preferences, IBleMediator mediator) {
    // Arguments go to the module in the order preferences, mediator. A null from the module is
    // turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGetTransferableSettingsUseCase(preferences, mediator));
  }
}
