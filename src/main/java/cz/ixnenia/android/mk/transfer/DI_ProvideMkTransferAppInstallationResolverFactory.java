/*
 * Supplies MkTransferAppInstallationResolver instances from five inputs: app name, package name,
 * logger, a PackageManagerWrapper and the async controller. get() resolves all five providers in
 * field order and passes them to the static provide method, which calls DI.INSTANCE and rejects a
 * null result. The static method can be used on its own when the values are already at hand.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver;
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferAppInstallationResolverFactory implements Factory<MkTransferAppInstallationResolver> {
  /**
   * First of two String providers; callers must pass the app name provider before the package name
   * provider, since the compiler cannot tell them apart.
   */
  private final Provider<String> mkTransferAppNameProvider;

  private final Provider<String> mkTransferAppPackageNameProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<PackageManagerWrapper> packageManagerWrapperProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  public DI_ProvideMkTransferAppInstallationResolverFactory(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    this.mkTransferAppNameProvider = mkTransferAppNameProvider;
    this.mkTransferAppPackageNameProvider = mkTransferAppPackageNameProvider;
    this.loggerProvider = loggerProvider;
    this.packageManagerWrapperProvider = packageManagerWrapperProvider;
    this.asyncControllerProvider = asyncControllerProvider;
  }

  @Override
  public MkTransferAppInstallationResolver get() {
    // Every call re-resolves all five providers; if the wrapper or controller providers yield new
    // objects per call, each resolver gets its own.
    return provideMkTransferAppInstallationResolver(mkTransferAppNameProvider.get(), mkTransferAppPackageNameProvider.get(), loggerProvider.get(), packageManagerWrapperProvider.get(), asyncControllerProvider.get());
  }

  public static DI_ProvideMkTransferAppInstallationResolverFactory create(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider) {
    // Parameters keep the constructor's order, so a positional mix-up of the two Strings carries
    // through unchanged.
    return new DI_ProvideMkTransferAppInstallationResolverFactory(mkTransferAppNameProvider, mkTransferAppPackageNameProvider, loggerProvider, packageManagerWrapperProvider, asyncControllerProvider);
  }

  public static MkTransferAppInstallationResolver provideMkTransferAppInstallationResolver(
      String mkTransferAppName, String mkTransferAppPackageName, MkTransferLogger logger,
      PackageManagerWrapper packageManagerWrapper, MkTransferAsyncController asyncController) {
    // NullPointerException is thrown if DI.INSTANCE returns null.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferAppInstallationResolver(mkTransferAppName, mkTransferAppPackageName, logger, packageManagerWrapper, asyncController));
  }
}
