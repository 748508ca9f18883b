/*
 * Supplies HasMkTransferProcedureStartedRemotelyUseCase to Dagger by calling AppModule's
 * provideHasManualMkTransferProcedureStartedRemotelyUseCase with a Preferences taken from a
 * provider. get() resolves Preferences and delegates to the static method. The static method
 * null-checks what the module returns.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory implements Factory<HasMkTransferProcedureStartedRemotelyUseCase> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory(
      AppModule module, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HasMkTransferProcedureStartedRemotelyUseCase get() {
    // The returned type is HasMkTransferProcedureStartedRemotelyUseCase, even though the method
    // name carries "Manual". Preferences is fetched anew on every call.
    return provideHasManualMkTransferProcedureStartedRemotelyUseCase(module, preferencesProvider.get());
  }

  public static AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory create(
      AppModule module, Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory(module, preferencesProvider);
  }

  public static HasMkTransferProcedureStartedRemotelyUseCase provideHasManualMkTransferProcedureStartedRemotelyUseCase(
      AppModule instance, Preferences preferences) {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHasManualMkTransferProcedureStartedRemotelyUseCase(preferences));
  }
}
