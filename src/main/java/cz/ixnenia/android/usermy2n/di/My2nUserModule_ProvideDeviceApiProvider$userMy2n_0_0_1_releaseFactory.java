/*
 * Produces DeviceApiProvider objects by passing an ApiErrorInterceptor and an ApiLogger, resolved
 * from providers on each get(), to the user module. Its output type is what the device repository
 * factory in this package consumes.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor;
import cz.ixnenia.android.usermy2n.network.device.DeviceApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory implements Factory<DeviceApiProvider> {
  private final My2nUserModule module;

  /**
   * Stored unresolved, so neither the interceptor nor the logger is created when this factory is
   * constructed.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  private final Provider<ApiLogger> apiLoggerProvider;

  public My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    this.module = module;
    this.apiErrorInterceptorProvider = apiErrorInterceptorProvider;
    this.apiLoggerProvider = apiLoggerProvider;
  }

  @Override
  public DeviceApiProvider get() {
    // Resolution runs interceptor first, then logger. Each get() asks both providers again, so the
    // module method runs once per call.
    return provideDeviceApiProvider$userMy2n_0_0_1_release(module, apiErrorInterceptorProvider.get(), apiLoggerProvider.get());
  }

  public static My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module, Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiLogger> apiLoggerProvider) {
    return new My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory(module, apiErrorInterceptorProvider, apiLoggerProvider);
  }

  public static DeviceApiProvider provideDeviceApiProvider$userMy2n_0_0_1_release(
      My2nUserModule instance, ApiErrorInterceptor apiErrorInterceptor, ApiLogger apiLogger) {
    // Throws instead of returning null when the module yields nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceApiProvider$userMy2n_0_0_1_release(apiErrorInterceptor, apiLogger));
  }
}
