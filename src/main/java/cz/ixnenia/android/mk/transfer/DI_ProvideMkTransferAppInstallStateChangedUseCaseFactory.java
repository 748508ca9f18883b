/*
 * Supplies MkTransferAppInstallStateChangedUseCase instances from an Android Context, an
 * MkTransferRcAwareServiceSupportResolver and an MkTransferAppInstallationResolver. The factory
 * only holds providers; on each get() it resolves the context, then the support resolver, then the
 * installation resolver, and hands them to the static provide method. That method forwards to
 * DI.INSTANCE and wraps the result in a null check, so a failing dependency surfaces when get()
 * runs, not when the factory is built.
 */
package cz.ixnenia.android.mk.transfer;

import android.content.Context;

import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver;
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory implements Factory<MkTransferAppInstallStateChangedUseCase> {
  /**
   * Context comes through a provider, so which Context is used is decided by whoever binds it, not
   * here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider;

  private final Provider<MkTransferAppInstallationResolver> appInstallationResolverProvider;

  public DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider,
      Provider<MkTransferAppInstallationResolver> appInstallationResolverProvider) {
    this.contextProvider = contextProvider;
    this.rcAwareServiceSupportResolverProvider = rcAwareServiceSupportResolverProvider;
    this.appInstallationResolverProvider = appInstallationResolverProvider;
  }

  @Override
  public MkTransferAppInstallStateChangedUseCase get() {
    return provideMkTransferAppInstallStateChangedUseCase(contextProvider.get(), rcAwareServiceSupportResolverProvider.get(), appInstallationResolverProvider.get());
  }

  public static DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<MkTransferRcAwareServiceSupportResolver> rcAwareServiceSupportResolverProvider,
      Provider<MkTransferAppInstallationResolver> appInstallationResolverProvider) {
    // Each call builds a new factory, unlike the dependency-free async controller factory, which
    // hands out one shared instance.
    return new DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory(contextProvider, rcAwareServiceSupportResolverProvider, appInstallationResolverProvider);
  }

  public static MkTransferAppInstallStateChangedUseCase provideMkTransferAppInstallStateChangedUseCase(
      Context context, MkTransferRcAwareServiceSupportResolver rcAwareServiceSupportResolver,
      MkTransferAppInstallationResolver appInstallationResolver) {
    // A null use case from DI.INSTANCE causes checkNotNullFromProvides to throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferAppInstallStateChangedUseCase(context, rcAwareServiceSupportResolver, appInstallationResolver));
  }
}
