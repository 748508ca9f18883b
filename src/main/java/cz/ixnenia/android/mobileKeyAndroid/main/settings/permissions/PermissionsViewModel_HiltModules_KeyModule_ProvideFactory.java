/*
 * Gives Dagger the KeyModule flag as a Boolean. create returns a single shared factory, and get
 * boxes the value of the static provide, which forwards to KeyModule.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions;

import dagger.internal.Factory;

public final class PermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PermissionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the shared instance the first time create reads the field.
   */
  private static final class InstanceHolder {
    private static final PermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
