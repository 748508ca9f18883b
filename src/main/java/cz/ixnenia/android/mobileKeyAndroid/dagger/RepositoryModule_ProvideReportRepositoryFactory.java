/*
 * Supplies the IReportRepository binding from a ReportApi: get() obtains the API from its
 * provider, hands it to RepositoryModule.provideReportRepository, and rejects a null result with a
 * NullPointerException through checkNotNullFromProvides.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository;
import cz.ixnenia.android.mobileKeyAndroid.repository.report.api.ReportApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideReportRepositoryFactory implements Factory<IReportRepository> {
  private final RepositoryModule module;

  private final Provider<ReportApi> reportApiProvider;

  public RepositoryModule_ProvideReportRepositoryFactory(RepositoryModule module,
      Provider<ReportApi> reportApiProvider) {
    this.module = module;
    this.reportApiProvider = reportApiProvider;
  }

  @Override
  public IReportRepository get() {
    // The ReportApi provider is consulted on every call; the static helper below can also be
    // called directly when a ReportApi is already at hand.
    return provideReportRepository(module, reportApiProvider.get());
  }

  public static RepositoryModule_ProvideReportRepositoryFactory create(RepositoryModule module,
      Provider<ReportApi> reportApiProvider) {
    return new RepositoryModule_ProvideReportRepositoryFactory(module, reportApiProvider);
  }

  public static IReportRepository provideReportRepository(RepositoryModule instance,
      ReportApi reportApi) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideReportRepository(reportApi));
  }
}
