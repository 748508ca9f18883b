/*
 * Registers IssueReportViewModel in Hilt's view model maps. KeyModule marks its class key as
 * present, and BindsModule maps that same key to the bound instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IssueReportViewModel_HiltModules {
  private IssueReportViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(IssueReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Upcasts the injected instance to ViewModel. No body is needed because Dagger builds the map
     * entry from this signature.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IssueReportViewModel.class)
    public abstract ViewModel binds(IssueReportViewModel vm);
  }
}
