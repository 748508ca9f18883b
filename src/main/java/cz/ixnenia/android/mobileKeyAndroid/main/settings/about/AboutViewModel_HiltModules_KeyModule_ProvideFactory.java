/*
 * Supplies the Boolean for AboutViewModel's KeyModule map entry. Both get() and the static
 * provide() delegate to KeyModule.provide, so they always yield true.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about;

import dagger.internal.Factory;

public final class AboutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates the first time create() is
    // called.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AboutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
