/*
 * Registers AccessLogsViewModel with Hilt. BindsModule puts the view model into a ViewModel map
 * keyed by its class, and KeyModule puts a Boolean into a second map under the same class key.
 * Private constructors stop any of these classes from being instantiated.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccessLogsViewModel_HiltModules {
  private AccessLogsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccessLogsViewModel.class)
    public abstract ViewModel binds(AccessLogsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccessLogsViewModel.class)
    public static boolean provide() {
      // The constant true carries no information, so this entry contributes only its
      // AccessLogsViewModel class key.
      return true;
    }
  }
}
