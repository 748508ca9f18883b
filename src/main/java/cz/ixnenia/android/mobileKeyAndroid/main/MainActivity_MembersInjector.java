/*
 * Fills four fields of a MainActivity from Dagger providers: preferences, fragment manager, app
 * mediator and analytics. injectMembers draws one value per provider and hands it to the matching
 * static setter, which writes the field directly, so those fields must be accessible from this
 * package. The static setters also serve callers that set a single field.
 */
package cz.ixnenia.android.mobileKeyAndroid.main;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Each provider is consulted once per injectMembers call.
  private final Provider<Preferences> preferencesProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<AppMediator> appMediatorProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public MainActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<AppMediator> appMediatorProvider, Provider<IAnalytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.appMediatorProvider = appMediatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  // Typed as the MembersInjector interface, so callers rely only on injectMembers.
  public static MembersInjector<MainActivity> create(Provider<Preferences> preferencesProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<AppMediator> appMediatorProvider, Provider<IAnalytics> analyticsProvider) {
    return new MainActivity_MembersInjector(preferencesProvider, fragmentManagerProvider, appMediatorProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed; if a provider throws, the fields after it stay unset.
    injectPreferences(instance, preferencesProvider.get());
    injectFragmentManager(instance, fragmentManagerProvider.get());
    injectAppMediator(instance, appMediatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPreferences(MainActivity instance, Preferences preferences) {
    // Plain assignment with no null check; any earlier value is overwritten.
    instance.preferences = preferences;
  }

  public static void injectFragmentManager(MainActivity instance,
      BaseFragmentManager fragmentManager) {
    instance.fragmentManager = fragmentManager;
  }

  public static void injectAppMediator(MainActivity instance, AppMediator appMediator) {
    instance.appMediator = appMediator;
  }

  public static void injectAnalytics(MainActivity instance, IAnalytics analytics) {
    instance.analytics = analytics;
  }
}
