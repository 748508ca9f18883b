/*
 * Exposes the boolean from PairedDevicesViewModel_HiltModules.KeyModule.provide() as a Factory.
 * create() always returns one shared instance. That instance is held in a nested class, so class
 * initialization builds it lazily and thread-safely on first use.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices;

import dagger.internal.Factory;

public final class PairedDevicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PairedDevicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PairedDevicesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PairedDevicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PairedDevicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
