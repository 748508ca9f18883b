/*
 * Registers HomeViewModel with Hilt's view-model maps. BindsModule maps the HomeViewModel class
 * key to the instance, typed as ViewModel. KeyModule puts a boolean under the same class key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    @SuppressWarnings("deprecation")
    public static boolean provide() {
      // The value is fixed; only the class key tells this entry apart.
      return true;
    }
  }
}
