/*
 * Registers LicenseViewModel with Hilt's view model lookup through two map entries, both keyed
 * lazily by the class. BindsModule exposes the concrete instance as a ViewModel. KeyModule adds a
 * flag entry under the same key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LicenseViewModel_HiltModules {
  private LicenseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LicenseViewModel.class)
    public abstract ViewModel binds(LicenseViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LicenseViewModel.class)
    public static boolean provide() {
      // The flag is a constant true; its map entry under the class key is the registration.
      return true;
    }
  }
}
