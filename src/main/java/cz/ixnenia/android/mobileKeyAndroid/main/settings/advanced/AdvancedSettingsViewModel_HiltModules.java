/*
 * Registers AdvancedSettingsViewModel with Hilt. BindsModule maps the AdvancedSettingsViewModel
 * class key to the ViewModel binding, and KeyModule maps the same class key to a Boolean. Private
 * constructors make the outer holder and both modules non-instantiable.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvancedSettingsViewModel_HiltModules {
  private AdvancedSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    public abstract ViewModel binds(AdvancedSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    public static boolean provide() {
      // Only the AdvancedSettingsViewModel class key matters here, because the value is always the
      // constant true.
      return true;
    }
  }
}
