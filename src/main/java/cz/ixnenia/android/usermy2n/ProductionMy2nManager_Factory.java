/*
 * Creates ProductionMy2nManager objects for Dagger from six providers: the authentication, user,
 * notification and device API repositories, plus the GetCurrentMy2nUserTokenUseCase and
 * GetLatestSitesBtStateUseCase use cases. The factory holds the providers without resolving them,
 * so no dependency is built until get() runs. Each get() then asks every provider for a value and
 * passes the six values in a fixed order to newInstance, which calls the manager's constructor.
 * create() only wraps the providers.
 */
package cz.ixnenia.android.usermy2n;

import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository;
import cz.ixnenia.android.usermy2n.repository.device.DeviceApiRepository;
import cz.ixnenia.android.usermy2n.repository.notification.NotificationApiRepository;
import cz.ixnenia.android.usermy2n.repository.user.UserApiRepository;
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase;
import cz.ixnenia.android.usermy2n.uc.GetLatestSitesBtStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductionMy2nManager_Factory implements Factory<ProductionMy2nManager> {
  /**
   * The providers are stored unresolved. Each one is queried once per get() call, so whether
   * managers share repositories depends on how the bound providers are scoped.
   */
  private final Provider<AuthenticationApiRepository> authRepositoryProvider;

  private final Provider<UserApiRepository> userApiRepositoryProvider;

  private final Provider<NotificationApiRepository> notificationApiRepositoryProvider;

  private final Provider<DeviceApiRepository> deviceApiRepositoryProvider;

  private final Provider<GetCurrentMy2nUserTokenUseCase> getCurrentMy2nUserTokenUseCaseProvider;

  private final Provider<GetLatestSitesBtStateUseCase> getLatestSitesBtStateUseCaseProvider;

  public ProductionMy2nManager_Factory(
      Provider<AuthenticationApiRepository> authRepositoryProvider,
      Provider<UserApiRepository> userApiRepositoryProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider,
      Provider<DeviceApiRepository> deviceApiRepositoryProvider,
      Provider<GetCurrentMy2nUserTokenUseCase> getCurrentMy2nUserTokenUseCaseProvider,
      Provider<GetLatestSitesBtStateUseCase> getLatestSitesBtStateUseCaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userApiRepositoryProvider = userApiRepositoryProvider;
    this.notificationApiRepositoryProvider = notificationApiRepositoryProvider;
    this.deviceApiRepositoryProvider = deviceApiRepositoryProvider;
    this.getCurrentMy2nUserTokenUseCaseProvider = getCurrentMy2nUserTokenUseCaseProvider;
    this.getLatestSitesBtStateUseCaseProvider = getLatestSitesBtStateUseCaseProvider;
  }

  /**
   * The six providers are resolved left to right in constructor-parameter order. A provider that
   * throws stops construction before the later providers are asked.
   */
  @Override
  public ProductionMy2nManager get() {
    return newInstance(authRepositoryProvider.get(), userApiRepositoryProvider.get(), notificationApiRepositoryProvider.get(), deviceApiRepositoryProvider.get(), getCurrentMy2nUserTokenUseCaseProvider.get(), getLatestSitesBtStateUseCaseProvider.get());
  }

  /**
   * Does the same as the public constructor with the same six providers; no provider is invoked
   * here.
   */
  public static ProductionMy2nManager_Factory create(
      Provider<AuthenticationApiRepository> authRepositoryProvider,
      Provider<UserApiRepository> userApiRepositoryProvider,
      Provider<NotificationApiRepository> notificationApiRepositoryProvider,
      Provider<DeviceApiRepository> deviceApiRepositoryProvider,
      Provider<GetCurrentMy2nUserTokenUseCase> getCurrentMy2nUserTokenUseCaseProvider,
      Provider<GetLatestSitesBtStateUseCase> getLatestSitesBtStateUseCaseProvider) {
    return new ProductionMy2nManager_Factory(authRepositoryProvider, userApiRepositoryProvider, notificationApiRepositoryProvider, deviceApiRepositoryProvider, getCurrentMy2nUserTokenUseCaseProvider, getLatestSitesBtStateUseCaseProvider);
  }

  /**
   * Skips providers entirely, so callers that already hold built dependencies can construct the
   * manager directly. The argument order here must match the ProductionMy2nManager constructor.
   */
  public static ProductionMy2nManager newInstance(AuthenticationApiRepository authRepository,
      UserApiRepository userApiRepository, NotificationApiRepository notificationApiRepository,
      DeviceApiRepository deviceApiRepository,
      GetCurrentMy2nUserTokenUseCase getCurrentMy2nUserTokenUseCase,
      GetLatestSitesBtStateUseCase getLatestSitesBtStateUseCase) {
    return new ProductionMy2nManager(authRepository, userApiRepository, notificationApiRepository, deviceApiRepository, getCurrentMy2nUserTokenUseCase, getLatestSitesBtStateUseCase);
  }
}
