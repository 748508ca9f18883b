/*
 * Builds SettingsViewModel instances for Dagger. The factory stores one Provider for each of the
 * five constructor dependencies. get() resolves them and passes them in order to newInstance,
 * which calls the constructor. create() wires the providers without resolving them.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<IAnalytics> analyticsProvider;

  private final Provider<IFeaturesChecker> featuresCheckerProvider;

  // Only stores the providers and calls none of them. create() passes its arguments here by
  // position.
  public SettingsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IAnalytics> analyticsProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.featuresCheckerProvider = featuresCheckerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Calls each provider once, left to right, and creates a new SettingsViewModel on every call.
    // If a provider throws, no view model is built.
    return newInstance(preferencesProvider.get(), bleMediatorProvider.get(), fragmentManagerProvider.get(), analyticsProvider.get(), featuresCheckerProvider.get());
  }

  // Static wrapper around the constructor with no null checks. A null provider only fails when
  // get() dereferences it.
  public static SettingsViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<IAnalytics> analyticsProvider,
      Provider<IFeaturesChecker> featuresCheckerProvider) {
    return new SettingsViewModel_Factory(preferencesProvider, bleMediatorProvider, fragmentManagerProvider, analyticsProvider, featuresCheckerProvider);
  }

  // Constructs the view model directly from resolved dependencies; get() uses this as its only
  // construction path.
  public static SettingsViewModel newInstance(Preferences preferences, IBleMediator bleMediator,
      BaseFragmentManager fragmentManager, IAnalytics analytics,
      IFeaturesChecker featuresChecker) {
    return new SettingsViewModel(preferences, bleMediator, fragmentManager, analytics, featuresChecker);
  }
}
