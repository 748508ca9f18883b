/*
 * Produces the AuthenticationApiRepository that ProductionMy2nManager_Factory takes as its first
 * dependency. It does so by passing an AuthenticationApiProvider and a
 * My2nUserModuleUseCaseAggregator to the user module. Each get() resolves both providers anew
 * before calling the module.
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider;
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository;
import cz.ixnenia.android.usermy2n.uc.My2nUserModuleUseCaseAggregator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory implements Factory<AuthenticationApiRepository> {
  private final My2nUserModule module;

  /**
   * This is a Provider, not the AuthenticationApiProvider itself. Its get() is called once per
   * repository request and never when the factory is constructed.
   */
  private final Provider<AuthenticationApiProvider> authenticationApiProvider;

  private final Provider<My2nUserModuleUseCaseAggregator> my2nUserModuleUseCaseAggregatorProvider;

  public My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory(
      My2nUserModule module, Provider<AuthenticationApiProvider> authenticationApiProvider,
      Provider<My2nUserModuleUseCaseAggregator> my2nUserModuleUseCaseAggregatorProvider) {
    this.module = module;
    this.authenticationApiProvider = authenticationApiProvider;
    this.my2nUserModuleUseCaseAggregatorProvider = my2nUserModuleUseCaseAggregatorProvider;
  }

  @Override
  public AuthenticationApiRepository get() {
    // The API provider is resolved before the aggregator, which matches the module method's
    // parameter order.
    return provideAuthenticationRepository$userMy2n_0_0_1_release(module, authenticationApiProvider.get(), my2nUserModuleUseCaseAggregatorProvider.get());
  }

  public static My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module, Provider<AuthenticationApiProvider> authenticationApiProvider,
      Provider<My2nUserModuleUseCaseAggregator> my2nUserModuleUseCaseAggregatorProvider) {
    return new My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory(module, authenticationApiProvider, my2nUserModuleUseCaseAggregatorProvider);
  }

  /**
   * Being static, this lets the repository be built from existing instances without wrapping them
   * in providers.
   */
  public static AuthenticationApiRepository provideAuthenticationRepository$userMy2n_0_0_1_release(
      My2nUserModule instance, AuthenticationApiProvider authenticationApiProvider,
      My2nUserModuleUseCaseAggregator my2nUserModuleUseCaseAggregator) {
    // A null from the module fails here with an exception, so the repository binding never yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationRepository$userMy2n_0_0_1_release(authenticationApiProvider, my2nUserModuleUseCaseAggregator));
  }
}
