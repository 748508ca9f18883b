/*
 * Supplies GetOverlayLastSeenMkTransferFeatureStateUseCase to Dagger by pairing AppModule with a
 * Preferences provider. Each get() pulls Preferences from that provider and hands it to the
 * module. Callers that already hold a Preferences can call the static method directly and skip the
 * provider.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory implements Factory<GetOverlayLastSeenMkTransferFeatureStateUseCase> {
  private final AppModule module;

  /**
   * Asked for a value on each get(); whether that value is shared or fresh depends on how this
   * provider is bound.
   */
  private final Provider<Preferences> preferencesProvider;

  public AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory(AppModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GetOverlayLastSeenMkTransferFeatureStateUseCase get() {
    // Nothing is cached here, so every call runs the module method again.
    return provideGetOverlayLastSeenMkTransferFeatureStateUseCase(module, preferencesProvider.get());
  }

  public static AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory create(
      AppModule module, Provider<Preferences> preferencesProvider) {
    return new AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory(module, preferencesProvider);
  }

  public static GetOverlayLastSeenMkTransferFeatureStateUseCase provideGetOverlayLastSeenMkTransferFeatureStateUseCase(
      AppModule instance, Preferences preferences) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideGetOverlayLastSeenMkTransferFeatureStateUseCase(preferences));
  }
}
