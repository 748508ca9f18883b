/*
 * Supplies GetWorkerActionByTransferSupportUseCase instances by resolving an app name string, a
 * logger and an MkTransferRcAwareServiceSupportResolver from providers and passing them to
 * DI.INSTANCE. get() resolves the three providers in field order and delegates to the static
 * provide method, which rejects a null result. create() and the public constructor are equivalent
 * ways to build the factory.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver;
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory implements Factory<GetWorkerActionByTransferSupportUseCase> {
  /**
   * Plain String provider: the type alone does not identify it, so its position as the first
   * constructor argument is what binds it to the app name parameter.
   */
  private final Provider<String> mkTransferAppNameProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider;

  public DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory(
      Provider<String> mkTransferAppNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider) {
    this.mkTransferAppNameProvider = mkTransferAppNameProvider;
    this.loggerProvider = loggerProvider;
    this.rcAwareServiceSupportResolverProvider = rcAwareServiceSupportResolverProvider;
  }

  @Override
  public GetWorkerActionByTransferSupportUseCase get() {
    return provideGetWorkerActionByTransferSupportUseCase(mkTransferAppNameProvider.get(), loggerProvider.get(), rcAwareServiceSupportResolverProvider.get());
  }

  public static DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory create(
      Provider<String> mkTransferAppNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider) {
    return new DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory(mkTransferAppNameProvider, loggerProvider, rcAwareServiceSupportResolverProvider);
  }

  public static GetWorkerActionByTransferSupportUseCase provideGetWorkerActionByTransferSupportUseCase(
      String mkTransferAppName, MkTransferLogger logger,
      MkTransferRcAwareServiceSupportResolver rcAwareServiceSupportResolver) {
    // A null from DI.INSTANCE makes checkNotNullFromProvides throw NullPointerException instead of
    // handing null to the caller.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetWorkerActionByTransferSupportUseCase(mkTransferAppName, logger, rcAwareServiceSupportResolver));
  }
}
