/*
 * Creates GetCurrentMy2nUserCredentialsUseCase instances by passing a UserRepository from the
 * com.nn.datastore package, resolved per get(), to the user module's release-suffixed provider
 * method.
 */
package cz.ixnenia.android.usermy2n.di;

import com.nn.datastore.database.user.UserRepository;

import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory implements Factory<GetCurrentMy2nUserCredentialsUseCase> {
  private final My2nUserModule module;

  /**
   * Resolved only inside get(), so each use case produced costs one repository request.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory(
      My2nUserModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetCurrentMy2nUserCredentialsUseCase get() {
    return provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_release(module, userRepositoryProvider.get());
  }

  public static My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module, Provider<UserRepository> userRepositoryProvider) {
    return new My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory(module, userRepositoryProvider);
  }

  /**
   * A static variant that takes a ready UserRepository, for callers that build the use case
   * without a provider.
   */
  public static GetCurrentMy2nUserCredentialsUseCase provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_release(
      My2nUserModule instance, UserRepository userRepository) {
    // Throws when the module returns null, so every injected use case is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_release(userRepository));
  }
}
