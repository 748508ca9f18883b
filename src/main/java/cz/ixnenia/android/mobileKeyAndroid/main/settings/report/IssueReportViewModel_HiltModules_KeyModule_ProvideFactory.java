/*
 * Supplies the Boolean from KeyModule.provide, which always returns true, as a Dagger Factory. The
 * class has no state, so create returns one shared instance held in a nested class. The JVM builds
 * that instance on first access, with no explicit locking.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IssueReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IssueReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IssueReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final IssueReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IssueReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
