/*
 * Supplies the Boolean for OpeningSensitivityViewModel's KeyModule entry. get() and the static
 * provide() both forward to KeyModule.provide, so they always yield true.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity;

import dagger.internal.Factory;

public final class OpeningSensitivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpeningSensitivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which the private holder class creates the first time
    // create() is called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpeningSensitivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OpeningSensitivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpeningSensitivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
