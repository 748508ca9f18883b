/*
 * Supplies the overlay view model's key-module flag as a Dagger factory. get() boxes the boolean
 * from provide(), which delegates to the module method. create() returns one shared instance
 * stored in a nested holder.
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
public final class MkTransferOverlayVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // The factory is stateless, so every caller gets the same instance.
  public static MkTransferOverlayVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MkTransferOverlayVM_HiltModules.KeyModule.provide();
  }

  // The JVM initializes the holder only when create() first reads INSTANCE, so the single instance
  // is created lazily without explicit synchronization.
  private static final class InstanceHolder {
    private static final MkTransferOverlayVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MkTransferOverlayVM_HiltModules_KeyModule_ProvideFactory();
  }
}
