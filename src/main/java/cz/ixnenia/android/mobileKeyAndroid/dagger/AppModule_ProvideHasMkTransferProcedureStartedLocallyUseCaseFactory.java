/*
 * Supplies HasMkTransferProcedureStartedLocallyUseCase to Dagger. Each get() takes Preferences
 * from its provider and passes it to AppModule's matching method. The static method can also be
 * called directly with a Preferences already in hand.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory implements Factory<HasMkTransferProcedureStartedLocallyUseCase> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory(
      AppModule module, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HasMkTransferProcedureStartedLocallyUseCase get() {
    // No instance is stored, so each call asks the module again.
    return provideHasMkTransferProcedureStartedLocallyUseCase(module, preferencesProvider.get());
  }

  public static AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory create(
      AppModule module, Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory(module, preferencesProvider);
  }

  public static HasMkTransferProcedureStartedLocallyUseCase provideHasMkTransferProcedureStartedLocallyUseCase(
      AppModule instance, Preferences preferences) {
    // checkNotNullFromProvides fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHasMkTransferProcedureStartedLocallyUseCase(preferences));
  }
}
