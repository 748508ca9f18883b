/*
 * Supplies the Boolean for AccessLogsViewModel's KeyModule entry. get() calls the static
 * provide(), which forwards to KeyModule.provide, so every call returns true.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog;

import dagger.internal.Factory;

public final class AccessLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccessLogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same instance, which the holder class creates the first time create()
    // is called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccessLogsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AccessLogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccessLogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
