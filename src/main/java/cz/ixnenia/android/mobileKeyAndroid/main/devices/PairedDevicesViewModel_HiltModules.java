/*
 * Registers PairedDevicesViewModel in two class-keyed maps. BindsModule adds the constructed view
 * model to a ViewModel map, and KeyModule adds a boolean entry under the same class key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PairedDevicesViewModel_HiltModules {
  private PairedDevicesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PairedDevicesViewModel.class)
    public abstract ViewModel binds(PairedDevicesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PairedDevicesViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry's presence under the class key is what is recorded.
      return true;
    }
  }
}
