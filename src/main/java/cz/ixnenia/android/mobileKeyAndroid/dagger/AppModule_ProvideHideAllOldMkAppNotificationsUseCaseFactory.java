/*
 * Supplies HideAllOldMkAppNotificationsUseCase to Dagger from AppModule and a Context provider. On
 * each get(), the Context is resolved and handed to the module. The static method wraps that call
 * with a null check.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory implements Factory<HideAllOldMkAppNotificationsUseCase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HideAllOldMkAppNotificationsUseCase get() {
    // A fresh resolve of Context and a fresh module call happen every time.
    return provideHideAllOldMkAppNotificationsUseCase(module, contextProvider.get());
  }

  public static AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory(module, contextProvider);
  }

  public static HideAllOldMkAppNotificationsUseCase provideHideAllOldMkAppNotificationsUseCase(
      AppModule instance, Context context) {
    // NullPointerException is thrown if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHideAllOldMkAppNotificationsUseCase(context));
  }
}
