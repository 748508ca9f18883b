/*
 * Builds EulaViewModel objects for Dagger. get resolves a BaseFragmentManager from the provider
 * and passes it to newInstance, which runs the constructor. create just wraps a provider in a new
 * factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EulaViewModel_Factory implements Factory<EulaViewModel> {
  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  public EulaViewModel_Factory(Provider<BaseFragmentManager> fragmentManagerProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public EulaViewModel get() {
    // A new lookup happens on each call, so whether view models share one manager depends on that
    // dependency's scope.
    return newInstance(fragmentManagerProvider.get());
  }

  public static EulaViewModel_Factory create(Provider<BaseFragmentManager> fragmentManagerProvider) {
    return new EulaViewModel_Factory(fragmentManagerProvider);
  }

  public static EulaViewModel newInstance(BaseFragmentManager fragmentManager) {
    return new EulaViewModel(fragmentManager);
  }
}
