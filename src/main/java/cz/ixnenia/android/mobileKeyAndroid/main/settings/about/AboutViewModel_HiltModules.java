/*
 * Registers AboutViewModel with Hilt. BindsModule adds the view model to a ViewModel multibinding
 * map keyed by its class. KeyModule adds a Boolean entry under the same class key. The private
 * constructors stop the outer holder and both modules from being instantiated.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutViewModel.class)
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutViewModel.class)
    public static boolean provide() {
      // The value is a constant, so this entry contributes only its AboutViewModel class key.
      return true;
    }
  }
}
