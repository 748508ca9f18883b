/*
 * Produces DeviceNotificationApiProvider objects from the user module, passing it an
 * ApiErrorInterceptor and an ApiLogger resolved on each get(). It takes the same inputs as the
 * authentication and device API factories in this package but calls a different module method.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor;
import cz.ixnenia.android.usermy2n.network.device.DeviceNotificationApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideDeviceNotificationApiProviderFactory implements Factory<DeviceNotificationApiProvider> {
  private final My2nUserModule module;

  /**
   * Neither provider is consulted until get(), so constructing the factory builds nothing.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  private final Provider<ApiLogger> apiLoggerProvider;

  public My2nUserModule_ProvideDeviceNotificationApiProviderFactory(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    this.module = module;
    this.apiErrorInterceptorProvider = apiErrorInterceptorProvider;
    this.apiLoggerProvider = apiLoggerProvider;
  }

  @Override
  public DeviceNotificationApiProvider get() {
    // The interceptor comes first and the logger second; the module method receives them in that
    // order.
    return provideDeviceNotificationApiProvider(module, apiErrorInterceptorProvider.get(), apiLoggerProvider.get());
  }

  public static My2nUserModule_ProvideDeviceNotificationApiProviderFactory create(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    return new My2nUserModule_ProvideDeviceNotificationApiProviderFactory(module, apiErrorInterceptorProvider, apiLoggerProvider);
  }

  /**
   * A static path for callers that already hold the module, interceptor and logger; it skips the
   * providers.
   */
  public static DeviceNotificationApiProvider provideDeviceNotificationApiProvider(
      My2nUserModule instance, ApiErrorInterceptor apiErrorInterceptor, ApiLogger apiLogger) {
    // A null result from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceNotificationApiProvider(apiErrorInterceptor, apiLogger));
  }
}
