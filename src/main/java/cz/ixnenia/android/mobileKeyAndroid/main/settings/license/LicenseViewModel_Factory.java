/*
 * Builds LicenseViewModel objects for Dagger. get asks the provider for a BaseFragmentManager and
 * passes it to newInstance, which calls the constructor directly. create only wraps a provider in
 * a new factory.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseViewModel_Factory implements Factory<LicenseViewModel> {
  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  public LicenseViewModel_Factory(Provider<BaseFragmentManager> fragmentManagerProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public LicenseViewModel get() {
    // The provider is asked again on every call, so whether view models share one fragment manager
    // depends on how that dependency is scoped.
    return newInstance(fragmentManagerProvider.get());
  }

  public static LicenseViewModel_Factory create(
      Provider<BaseFragmentManager> fragmentManagerProvider) {
    return new LicenseViewModel_Factory(fragmentManagerProvider);
  }

  public static LicenseViewModel newInstance(BaseFragmentManager fragmentManager) {
    return new LicenseViewModel(fragmentManager);
  }
}
