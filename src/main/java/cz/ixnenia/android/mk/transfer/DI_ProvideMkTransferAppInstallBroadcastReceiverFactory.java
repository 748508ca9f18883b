/*
 * Supplies MkTransferAppInstallBroadcastReceiver instances built from the app name, the app
 * package name, a logger and an MkTransferAppInstallStateChangedUseCase. The use case arrives
 * through a provider, so its own dependencies are resolved when get() runs, not when this factory
 * is built. get() resolves all four providers in declaration order and passes the values through
 * the static provide method to DI.INSTANCE, whose result is checked for null.
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver;
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferAppInstallBroadcastReceiverFactory implements Factory<MkTransferAppInstallBroadcastReceiver> {
  /**
   * Both String providers share one type, so only argument order separates the name from the
   * package name; swapping them in a call to the constructor or create() still compiles.
   */
  private final Provider<String> mkTransferAppNameProvider;

  private final Provider<String> mkTransferAppPackageNameProvider;

  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAppInstallStateChangedUseCase> mkTransferAppInstallStateChangedUseCaseProvider;

  public DI_ProvideMkTransferAppInstallBroadcastReceiverFactory(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAppInstallStateChangedUseCase> mkTransferAppInstallStateChangedUseCaseProvider) {
    this.mkTransferAppNameProvider = mkTransferAppNameProvider;
    this.mkTransferAppPackageNameProvider = mkTransferAppPackageNameProvider;
    this.loggerProvider = loggerProvider;
    this.mkTransferAppInstallStateChangedUseCaseProvider = mkTransferAppInstallStateChangedUseCaseProvider;
  }

  @Override
  public MkTransferAppInstallBroadcastReceiver get() {
    // Argument order here must match the provide method's parameter order: name, package name,
    // logger, use case.
    return provideMkTransferAppInstallBroadcastReceiver(mkTransferAppNameProvider.get(), mkTransferAppPackageNameProvider.get(), loggerProvider.get(), mkTransferAppInstallStateChangedUseCaseProvider.get());
  }

  public static DI_ProvideMkTransferAppInstallBroadcastReceiverFactory create(
      Provider<String> mkTransferAppNameProvider,
      Provider<String> mkTransferAppPackageNameProvider, Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAppInstallStateChangedUseCase> mkTransferAppInstallStateChangedUseCaseProvider) {
    return new DI_ProvideMkTransferAppInstallBroadcastReceiverFactory(mkTransferAppNameProvider, mkTransferAppPackageNameProvider, loggerProvider, mkTransferAppInstallStateChangedUseCaseProvider);
  }

  public static MkTransferAppInstallBroadcastReceiver provideMkTransferAppInstallBroadcastReceiver(
      String mkTransferAppName, String mkTransferAppPackageName, MkTransferLogger logger,
      MkTransferAppInstallStateChangedUseCase mkTransferAppInstallStateChangedUseCase) {
    // A null from DI.INSTANCE raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferAppInstallBroadcastReceiver(mkTransferAppName, mkTransferAppPackageName, logger, mkTransferAppInstallStateChangedUseCase));
  }
}
