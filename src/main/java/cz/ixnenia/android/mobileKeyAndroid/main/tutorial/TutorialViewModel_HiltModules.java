/*
 * Registers TutorialViewModel in Hilt's view model maps under its class key. KeyModule contributes
 * a true flag that marks the key, and BindsModule contributes the instance itself, upcast to
 * ViewModel.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TutorialViewModel_HiltModules {
  private TutorialViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TutorialViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Abstract because Dagger builds the map entry from the signature alone.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TutorialViewModel.class)
    public abstract ViewModel binds(TutorialViewModel vm);
  }
}
