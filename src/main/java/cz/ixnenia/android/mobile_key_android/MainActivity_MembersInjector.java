/*
 * Fills five fields of a MainActivity instance from providers supplied when the injector is built.
 * The constructor or the create factory captures one Provider per dependency, and injectMembers
 * then calls each provider's get and assigns the result directly to the activity's matching field.
 * The providers are kept for the injector's lifetime, so each injectMembers call asks them again;
 * whether that yields a new or a shared object is up to each provider.
 */
package cz.ixnenia.android.mobile_key_android;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.ble.IBleMediator;
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences;
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics;
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<AppMediator> appMediatorProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public MainActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<AppMediator> appMediatorProvider,
      Provider<IAnalytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.appMediatorProvider = appMediatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor but returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<AppMediator> appMediatorProvider,
      Provider<IAnalytics> analyticsProvider) {
    return new MainActivity_MembersInjector(
        preferencesProvider,
        bleMediatorProvider,
        fragmentManagerProvider,
        appMediatorProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The null check runs before any provider is consulted, so a null activity fails without any
    // get call being made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order, so if a get throws, the earlier fields stay set and
    // the later ones are left untouched.
    instance.preferences = preferencesProvider.get();
    instance.bleMediator = bleMediatorProvider.get();
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.appMediator = appMediatorProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
