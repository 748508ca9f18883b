/*
 * Supplies HasScheduledMkTransferUseCase to Dagger through AppModule's
 * provideHasStartedMkTransferUseCase, fed with a Preferences from a provider. get() resolves
 * Preferences on every call and delegates to the static method, which rejects a null result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHasStartedMkTransferUseCaseFactory implements Factory<HasScheduledMkTransferUseCase> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideHasStartedMkTransferUseCaseFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HasScheduledMkTransferUseCase get() {
    // The factory's type parameter is HasScheduledMkTransferUseCase, while the module method it
    // reaches is named provideHasStartedMkTransferUseCase.
    return provideHasStartedMkTransferUseCase(module, preferencesProvider.get());
  }

  public static AppModule_ProvideHasStartedMkTransferUseCaseFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideHasStartedMkTransferUseCaseFactory(module, preferencesProvider);
  }

  public static HasScheduledMkTransferUseCase provideHasStartedMkTransferUseCase(AppModule instance,
      Preferences preferences) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHasStartedMkTransferUseCase(preferences));
  }
}
