/*
 * Supplies a MkTransferRcAwareServiceSupportResolver to the Dagger graph from an app name, an app
 * package name, a logger, a PackageManagerWrapper, an async controller and a remote config
 * listener. get() resolves the six providers in field order and passes them through the static
 * provide method to DI.INSTANCE, which must not return null. The resolver's package-manager and
 * remote-config inputs are themselves types that other factories in this package build, so it sits
 * above them in the dependency chain.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver;
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory implements Factory<MkTransferRcAwareServiceSupportResolver> {
  /**
   * The app name and package name are both String providers. Swapping them in the constructor or
   * in create would compile but pass the package name where the name is expected.
   */
  private final Provider<String> mkTransferAppNameProvider;

  private final Provider<String> mkTransferAppPackageNameProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<PackageManagerWrapper> packageManagerWrapperProvider;

  /**
   * The remote config listener factory also takes an async controller. Whether the resolver and
   * the listener share one controller depends on how that binding is scoped.
   */
  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  private final Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider;

  public DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    // Only stores the providers; nothing is resolved or validated until get().
    this.mkTransferAppNameProvider = mkTransferAppNameProvider;
    this.mkTransferAppPackageNameProvider = mkTransferAppPackageNameProvider;
    this.loggerProvider = loggerProvider;
    this.packageManagerWrapperProvider = packageManagerWrapperProvider;
    this.asyncControllerProvider = asyncControllerProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
  }

  @Override
  public MkTransferRcAwareServiceSupportResolver get() {
    // Resolves the providers in the order name, package name, logger, wrapper, controller,
    // listener. If one throws, the later ones are never called.
    return provideRemoteConfigAwareMkTransferServiceSupportResolver(mkTransferAppNameProvider.get(), mkTransferAppPackageNameProvider.get(), loggerProvider.get(), packageManagerWrapperProvider.get(), asyncControllerProvider.get(), remoteConfigListenerProvider.get());
  }

  public static DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory create(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferServiceRemoteConfigListener> remoteConfigListenerProvider) {
    // Same parameter order as the constructor, so the two String providers must stay in
    // name-then-package order.
    return new DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory(mkTransferAppNameProvider, mkTransferAppPackageNameProvider, loggerProvider, packageManagerWrapperProvider, asyncControllerProvider, remoteConfigListenerProvider);
  }

  public static MkTransferRcAwareServiceSupportResolver provideRemoteConfigAwareMkTransferServiceSupportResolver(
      String mkTransferAppName, String mkTransferAppPackageName, MkTransferLogger logger,
      PackageManagerWrapper packageManagerWrapper, MkTransferAsyncController asyncController,
      MkTransferServiceRemoteConfigListener remoteConfigListener) {
    // checkNotNullFromProvides turns a null from DI.INSTANCE into a NullPointerException here
    // rather than at first use.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideRemoteConfigAwareMkTransferServiceSupportResolver(mkTransferAppName, mkTransferAppPackageName, logger, packageManagerWrapper, asyncController, remoteConfigListener));
  }
}
