/*
 * Builds TutorialViewModel instances for Dagger from three stored providers. get() pulls a
 * fragment manager, preferences and analytics in that order and passes them to newInstance, which
 * calls the constructor. create wires the factory, and newInstance can be called directly with
 * ready values.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TutorialViewModel_Factory implements Factory<TutorialViewModel> {
  private final Provider<BaseFragmentManager> fragmentManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public TutorialViewModel_Factory(Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<IAnalytics> analyticsProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TutorialViewModel get() {
    // Each call queries every provider afresh and yields a new view model. A failing provider
    // aborts creation.
    return newInstance(fragmentManagerProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static TutorialViewModel_Factory create(
      Provider<BaseFragmentManager> fragmentManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<IAnalytics> analyticsProvider) {
    return new TutorialViewModel_Factory(fragmentManagerProvider, preferencesProvider, analyticsProvider);
  }

  // Arguments go to the constructor unchanged and unchecked, in the same order.
  public static TutorialViewModel newInstance(BaseFragmentManager fragmentManager,
      Preferences preferences, IAnalytics analytics) {
    return new TutorialViewModel(fragmentManager, preferences, analytics);
  }
}
