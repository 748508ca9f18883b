/*
 * Registers the overlay view model in Hilt's class-keyed maps through two Dagger modules.
 * BindsModule adds the instance binding to the view model map, and KeyModule adds a true flag
 * under the same class key.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MkTransferOverlayVM_HiltModules {
  private MkTransferOverlayVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete overlay view model as a ViewModel map entry. LazyClassKey keys the
     * entry by class name, so building the map does not load the class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MkTransferOverlayVM.class)
    public abstract ViewModel binds(MkTransferOverlayVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * A constant true under the same key as the binding, marking this view model class as
     * available for injection.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MkTransferOverlayVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
