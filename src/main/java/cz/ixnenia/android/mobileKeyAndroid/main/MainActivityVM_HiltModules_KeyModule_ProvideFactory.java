/*
 * Dagger factory for KeyModule's true value; create always returns one shared instance, and get
 * and provide both return the result of KeyModule.provide.
 */
package cz.ixnenia.android.mobileKeyAndroid.main;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainActivityVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainActivityVM_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the shared instance until create is first called.
  private static final class InstanceHolder {
    private static final MainActivityVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainActivityVM_HiltModules_KeyModule_ProvideFactory();
  }
}
