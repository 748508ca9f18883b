/*
 * Exposes KeyModule.provide, which always returns true, as a Dagger Factory of Boolean. The class
 * holds no state, so create hands out the single instance from InstanceHolder. The JVM initializes
 * that instance on first access without explicit locking.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TutorialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TutorialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TutorialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TutorialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TutorialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
