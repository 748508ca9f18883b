/*
 * Supplies the constant flag from the disabled-state view model's key module as a Dagger factory.
 * get() boxes the value from provide(), which delegates to the module method. create() returns one
 * shared instance held in a nested class.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MkDisabledVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // The factory holds no state, so one instance serves every caller.
  public static MkDisabledVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MkDisabledVM_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class only on its first use in create(), which makes INSTANCE
  // lazy without explicit locking.
  private static final class InstanceHolder {
    private static final MkDisabledVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MkDisabledVM_HiltModules_KeyModule_ProvideFactory();
  }
}
