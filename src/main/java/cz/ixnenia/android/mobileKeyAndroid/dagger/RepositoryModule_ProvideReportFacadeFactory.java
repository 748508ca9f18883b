/*
 * Supplies the IReportFacade binding: get() asks the IReportRepository provider for an instance,
 * passes it to RepositoryModule.provideReportFacade, and checkNotNullFromProvides throws
 * NullPointerException rather than return a null result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade;
import cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReportFacadeFactory implements Factory<IReportFacade> {
  private final RepositoryModule module;

  private final Provider<IReportRepository> reportRepositoryProvider;

  public RepositoryModule_ProvideReportFacadeFactory(
      RepositoryModule module, Provider<IReportRepository> reportRepositoryProvider) {
    this.module = module;
    this.reportRepositoryProvider = reportRepositoryProvider;
  }

  @Override
  public IReportFacade get() {
    // Nothing is cached here, so each call fetches the repository and invokes the module method
    // again; any reuse of one instance has to come from the provider or the module.
    return provideReportFacade(module, reportRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideReportFacadeFactory create(
      RepositoryModule module, Provider<IReportRepository> reportRepositoryProvider) {
    return new RepositoryModule_ProvideReportFacadeFactory(module, reportRepositoryProvider);
  }

  public static IReportFacade provideReportFacade(
      RepositoryModule instance, IReportRepository reportRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideReportFacade(reportRepository));
  }
}
