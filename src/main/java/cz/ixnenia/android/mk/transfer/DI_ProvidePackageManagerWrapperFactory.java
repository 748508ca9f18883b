/*
 * Supplies a PackageManagerWrapper to the Dagger graph from an app-name string, a logger and an
 * Android Context. get() resolves the three providers in that order. The static provide method
 * then forwards the values to DI.INSTANCE and throws a NullPointerException if it returns null.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvidePackageManagerWrapperFactory implements Factory<PackageManagerWrapper> {
  /**
   * The app name comes from a plain String provider. Nothing here checks it for null or empty
   * content before it is passed on.
   */
  private final Provider<String> mkTransferAppNameProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<Context> contextProvider;

  public DI_ProvidePackageManagerWrapperFactory(Provider<String> mkTransferAppNameProvider,
      Provider<MkTransferLogger> loggerProvider, Provider<Context> contextProvider) {
    this.mkTransferAppNameProvider = mkTransferAppNameProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerWrapper get() {
    // Arguments are evaluated left to right, so the Context provider is asked last. It is never
    // reached if the name or logger provider throws.
    return providePackageManagerWrapper(mkTransferAppNameProvider.get(), loggerProvider.get(), contextProvider.get());
  }

  public static DI_ProvidePackageManagerWrapperFactory create(
      Provider<String> mkTransferAppNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<Context> contextProvider) {
    return new DI_ProvidePackageManagerWrapperFactory(mkTransferAppNameProvider, loggerProvider, contextProvider);
  }

  public static PackageManagerWrapper providePackageManagerWrapper(String mkTransferAppName,
      MkTransferLogger logger, Context context) {
    // The null check throws instead of letting a null wrapper reach any class that depends on it.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.providePackageManagerWrapper(mkTransferAppName, logger, context));
  }
}
