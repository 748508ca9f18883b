/*
 * Registers MainActivityVM in two Dagger map multibindings keyed lazily by its class: BindsModule
 * maps that key to the injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package cz.ixnenia.android.mobileKeyAndroid.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainActivityVM_HiltModules {
  /**
   * Cannot be instantiated; it only groups the modules.
   */
  private MainActivityVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainActivityVM.class)
    public abstract ViewModel binds(MainActivityVM input);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainActivityVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
