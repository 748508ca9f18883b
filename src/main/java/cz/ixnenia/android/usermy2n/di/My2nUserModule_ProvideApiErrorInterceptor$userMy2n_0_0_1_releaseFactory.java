/*
 * Supplies ApiErrorInterceptor instances by calling the user module's release-suffixed provider
 * method on each get(). The static create and provide methods let callers build the factory, or
 * get a value, without holding a factory instance.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory implements Factory<ApiErrorInterceptor> {
  private final My2nUserModule module;

  public My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory(
      My2nUserModule module) {
    this.module = module;
  }

  @Override
  public ApiErrorInterceptor get() {
    return provideApiErrorInterceptor$userMy2n_0_0_1_release(module);
  }

  public static My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module) {
    return new My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory(module);
  }

  public static ApiErrorInterceptor provideApiErrorInterceptor$userMy2n_0_0_1_release(
      My2nUserModule instance) {
    // A null from the module method triggers an exception, so consumers of this binding never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiErrorInterceptor$userMy2n_0_0_1_release());
  }
}
