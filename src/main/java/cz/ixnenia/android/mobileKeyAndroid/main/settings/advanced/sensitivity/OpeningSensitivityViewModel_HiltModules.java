/*
 * Registers OpeningSensitivityViewModel with Hilt. BindsModule places the view model in a
 * ViewModel map under its class key, and KeyModule places a Boolean in a separate map under the
 * same key. Every class here has only a private constructor, so none of them is ever instantiated.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OpeningSensitivityViewModel_HiltModules {
  private OpeningSensitivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OpeningSensitivityViewModel.class)
    public abstract ViewModel binds(OpeningSensitivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OpeningSensitivityViewModel.class)
    public static boolean provide() {
      // The value never varies, so this entry contributes only its OpeningSensitivityViewModel
      // class key to the map.
      return true;
    }
  }
}
