/*
 * Gives Dagger the KeyModule flag as a Boolean. create returns a single shared factory, and get
 * boxes the value from the static provide, which forwards to KeyModule.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula;

import dagger.internal.Factory;

public final class EulaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EulaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EulaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder builds the shared instance only when create first reads it.
   */
  private static final class InstanceHolder {
    private static final EulaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EulaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
