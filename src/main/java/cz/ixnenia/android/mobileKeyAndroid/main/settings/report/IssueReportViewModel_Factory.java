/*
 * Builds IssueReportViewModel instances for Dagger from six dependency providers. The providers
 * are stored when the factory is constructed. Each get() asks every provider for a value in a
 * fixed order and hands the results to newInstance, which calls the view model constructor. create
 * is the static way to wire the factory. newInstance can also be called directly with ready-made
 * dependencies, which skips the providers.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IAppConfigurationManager;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IssueReportViewModel_Factory implements Factory<IssueReportViewModel> {
  // The six provider fields are final and set once. No provider is asked for a value until get()
  // runs, so building the factory resolves nothing.
  private final Provider<IReportFacade> reportFacadeProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IAppConfigurationManager> appConfigurationManagerProvider;

  private final Provider<IReportFormManager> reportFormManagerProvider;

  public IssueReportViewModel_Factory(Provider<IReportFacade> reportFacadeProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<IBleMediator> bleMediatorProvider,
      Provider<IAppConfigurationManager> appConfigurationManagerProvider,
      Provider<IReportFormManager> reportFormManagerProvider) {
    this.reportFacadeProvider = reportFacadeProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.appConfigurationManagerProvider = appConfigurationManagerProvider;
    this.reportFormManagerProvider = reportFormManagerProvider;
  }

  @Override
  public IssueReportViewModel get() {
    // Providers are queried in constructor-parameter order and a new view model is made on every
    // call. An exception from any provider propagates before the view model exists.
    return newInstance(reportFacadeProvider.get(), fragmentManagerProvider.get(), preferencesProvider.get(), bleMediatorProvider.get(), appConfigurationManagerProvider.get(), reportFormManagerProvider.get());
  }

  public static IssueReportViewModel_Factory create(
      Provider<IReportFacade> reportFacadeProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<IBleMediator> bleMediatorProvider,
      Provider<IAppConfigurationManager> appConfigurationManagerProvider,
      Provider<IReportFormManager> reportFormManagerProvider) {
    return new IssueReportViewModel_Factory(reportFacadeProvider, fragmentManagerProvider, preferencesProvider, bleMediatorProvider, appConfigurationManagerProvider, reportFormManagerProvider);
  }

  // Passes its arguments straight to the constructor in the same order, with no null checks.
  public static IssueReportViewModel newInstance(IReportFacade reportFacade,
      BaseFragmentManager fragmentManager, Preferences preferences, IBleMediator bleMediator,
      IAppConfigurationManager appConfigurationManager, IReportFormManager reportFormManager) {
    return new IssueReportViewModel(reportFacade, fragmentManager, preferences, bleMediator, appConfigurationManager, reportFormManager);
  }
}
