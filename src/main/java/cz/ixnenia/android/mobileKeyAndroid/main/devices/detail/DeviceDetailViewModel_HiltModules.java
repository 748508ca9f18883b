/*
 * Registers DeviceDetailViewModel in two maps keyed by its class. BindsModule contributes the
 * constructed view model to a ViewModel map, while KeyModule contributes a boolean under the same
 * key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceDetailViewModel_HiltModules {
  private DeviceDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    public abstract ViewModel binds(DeviceDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry under the class key is what matters.
      return true;
    }
  }
}
