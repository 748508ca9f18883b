/*
 * Registers SettingsViewModel with Hilt's view-model maps. BindsModule maps the SettingsViewModel
 * class key to the instance, typed as ViewModel. KeyModule adds a boolean entry under the same
 * key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    @SuppressWarnings("deprecation")
    public static boolean provide() {
      // The value is fixed; the class key is what tells this entry apart.
      return true;
    }
  }
}
