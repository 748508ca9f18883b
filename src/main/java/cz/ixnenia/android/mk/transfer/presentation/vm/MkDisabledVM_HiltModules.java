/*
 * Holds the two Dagger modules that register the disabled-state view model in Hilt's class-keyed
 * maps. BindsModule puts the instance binding into the view model map, and KeyModule adds a true
 * flag under the same class key.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MkDisabledVM_HiltModules {
  private MkDisabledVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map entry. LazyClassKey keys the entry by class
     * name, so the class does not have to load when the map is built.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MkDisabledVM.class)
    public abstract ViewModel binds(MkDisabledVM vm);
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
    @LazyClassKey(MkDisabledVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
