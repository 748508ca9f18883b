/*
 * Registers EulaViewModel with Hilt's view model lookup using two map entries under a lazy class
 * key. BindsModule contributes the concrete instance typed as ViewModel. KeyModule contributes a
 * flag for the same key.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EulaViewModel_HiltModules {
  private EulaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EulaViewModel.class)
    public abstract ViewModel binds(EulaViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EulaViewModel.class)
    public static boolean provide() {
      // Always true; the entry existing under the EulaViewModel key is what registers it.
      return true;
    }
  }
}
