/*
 * Supplies the KeyModule flag to Dagger as a Boolean. create returns one shared factory, and get
 * boxes the static provide result, which delegates to KeyModule.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes;

import dagger.internal.Factory;

public final class ModesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ModesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ModesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the shared instance until create first uses it.
   */
  private static final class InstanceHolder {
    private static final ModesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
