/*
 * Supplies the Boolean for AdvancedSettingsViewModel's KeyModule entry. The get() instance method
 * and the static provide() both delegate to KeyModule.provide and therefore return true.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced;

import dagger.internal.Factory;

public final class AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared factory instance. The nested holder class creates it the first time
    // create() is called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvancedSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
