/*
 * Builds AboutViewModel instances for Dagger. The constructor stores a Preferences provider and an
 * IReportFormManager provider. Each get() call pulls one value from each provider and passes both
 * to newInstance, which calls the view model constructor. create is a static way to build the
 * factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.about;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IReportFormManager> reportFormManagerProvider;

  public AboutViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IReportFormManager> reportFormManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.reportFormManagerProvider = reportFormManagerProvider;
  }

  @Override
  public AboutViewModel get() {
    // Both providers are queried on every call, so each get() returns a newly constructed view
    // model. Whether the dependencies are shared depends on how the providers are scoped.
    return newInstance(preferencesProvider.get(), reportFormManagerProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IReportFormManager> reportFormManagerProvider) {
    return new AboutViewModel_Factory(preferencesProvider, reportFormManagerProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static AboutViewModel newInstance(Preferences preferences,
      IReportFormManager reportFormManager) {
    return new AboutViewModel(preferences, reportFormManager);
  }
}
