/*
 * Produces AuthenticationApiProvider objects from the user module. On every get() call it feeds
 * the module an ApiErrorInterceptor and an ApiLogger obtained from providers. The device API and
 * device notification API factories in this package request the same two inputs.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor;
import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideAuthenticationApiProviderFactory implements Factory<AuthenticationApiProvider> {
  private final My2nUserModule module;

  /**
   * These are resolved only inside get() and never at construction, so building this factory does
   * not build either dependency.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  private final Provider<ApiLogger> apiLoggerProvider;

  public My2nUserModule_ProvideAuthenticationApiProviderFactory(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    this.module = module;
    this.apiErrorInterceptorProvider = apiErrorInterceptorProvider;
    this.apiLoggerProvider = apiLoggerProvider;
  }

  @Override
  public AuthenticationApiProvider get() {
    // The interceptor is resolved before the logger, and the module receives them in that
    // parameter order.
    return provideAuthenticationApiProvider(module, apiErrorInterceptorProvider.get(), apiLoggerProvider.get());
  }

  public static My2nUserModule_ProvideAuthenticationApiProviderFactory create(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    return new My2nUserModule_ProvideAuthenticationApiProviderFactory(module, apiErrorInterceptorProvider, apiLoggerProvider);
  }

  public static AuthenticationApiProvider provideAuthenticationApiProvider(My2nUserModule instance,
      ApiErrorInterceptor apiErrorInterceptor, ApiLogger apiLogger) {
    // A null result from the module throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationApiProvider(apiErrorInterceptor, apiLogger));
  }
}
