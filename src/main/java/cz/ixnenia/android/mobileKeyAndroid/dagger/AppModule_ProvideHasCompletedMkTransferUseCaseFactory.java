/*
 * Supplies HasCompletedMkTransferUseCase to Dagger. It pulls Preferences from its provider on each
 * get() and passes it to AppModule. The static method is the single place that calls the module
 * and rejects a null result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHasCompletedMkTransferUseCaseFactory implements Factory<HasCompletedMkTransferUseCase> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideHasCompletedMkTransferUseCaseFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HasCompletedMkTransferUseCase get() {
    // Each call fetches Preferences again and re-runs the module method, with no caching in this
    // factory.
    return provideHasCompletedMkTransferUseCase(module, preferencesProvider.get());
  }

  public static AppModule_ProvideHasCompletedMkTransferUseCaseFactory create(AppModule module,
      Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideHasCompletedMkTransferUseCaseFactory(module, preferencesProvider);
  }

  public static HasCompletedMkTransferUseCase provideHasCompletedMkTransferUseCase(AppModule instance,
      Preferences preferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHasCompletedMkTransferUseCase(preferences));
  }
}
