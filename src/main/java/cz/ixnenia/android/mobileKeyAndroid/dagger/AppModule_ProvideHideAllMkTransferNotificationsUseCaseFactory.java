/*
 * Supplies HideAllMkTransferNotificationsUseCase to Dagger from AppModule and an Android Context
 * provider. get() resolves the Context and passes it to the module method, and the static method
 * null-checks the result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory implements Factory<HideAllMkTransferNotificationsUseCase> {
  private final AppModule module;

  /**
   * Source of the Context given to the use case; which Context it yields depends on how this
   * provider is bound.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HideAllMkTransferNotificationsUseCase get() {
    // The Context is resolved on each call and the module method runs each time, so nothing is
    // cached here.
    return provideHideAllMkTransferNotificationsUseCase(module, contextProvider.get());
  }

  public static AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory(module, contextProvider);
  }

  public static HideAllMkTransferNotificationsUseCase provideHideAllMkTransferNotificationsUseCase(
      AppModule instance, Context context) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHideAllMkTransferNotificationsUseCase(context));
  }
}
