/*
 * Builds the DeviceApiRepository that ProductionMy2nManager_Factory consumes as its fourth
 * argument. On every get() it passes a DeviceApiProvider from its provider to the user module.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.usermy2n.network.device.DeviceApiProvider;
import cz.ixnenia.android.usermy2n.repository.device.DeviceApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory implements Factory<DeviceApiRepository> {
  private final My2nUserModule module;

  /**
   * This holds a Provider whose get() runs once per repository request and never at construction.
   */
  private final Provider<DeviceApiProvider> deviceApiProvider;

  public My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory(
      My2nUserModule module, Provider<DeviceApiProvider> deviceApiProvider) {
    this.module = module;
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceApiRepository get() {
    return provideDeviceRepository$userMy2n_0_0_1_release(module, deviceApiProvider.get());
  }

  public static My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module, Provider<DeviceApiProvider> deviceApiProvider) {
    return new My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory(module, deviceApiProvider);
  }

  /**
   * Works without providers when a DeviceApiProvider is already at hand.
   */
  public static DeviceApiRepository provideDeviceRepository$userMy2n_0_0_1_release(
      My2nUserModule instance, DeviceApiProvider deviceApiProvider) {
    // A null from the module makes this throw, so the repository binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository$userMy2n_0_0_1_release(deviceApiProvider));
  }
}
