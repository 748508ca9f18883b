/*
 * Supplies a SingleAppWidgetProvider with its IWidgetRepository, IBleMediator and IAnalytics
 * fields. The constructor keeps three providers, and on every call injectMembers draws one value
 * from each and routes it through a static setter. Those setters can also be called alone to set
 * one field from a value already in hand. No setter checks for null or for a value already
 * present.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleAppWidgetProvider_MembersInjector implements MembersInjector<SingleAppWidgetProvider> {
  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public SingleAppWidgetProvider_MembersInjector(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IBleMediator> bleMediatorProvider, Provider<IAnalytics> analyticsProvider) {
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SingleAppWidgetProvider> create(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IBleMediator> bleMediatorProvider, Provider<IAnalytics> analyticsProvider) {
    return new SingleAppWidgetProvider_MembersInjector(widgetRepositoryProvider, bleMediatorProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SingleAppWidgetProvider instance) {
    // Fields are set repository, then mediator, then analytics. A failing get stops injection
    // here, leaving earlier fields set and later ones unchanged.
    injectWidgetRepository(instance, widgetRepositoryProvider.get());
    injectBleMediator(instance, bleMediatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectWidgetRepository(SingleAppWidgetProvider instance,
      IWidgetRepository widgetRepository) {
    instance.widgetRepository = widgetRepository;
  }

  /**
   * Replaces any mediator the widget provider already had.
   */
  public static void injectBleMediator(SingleAppWidgetProvider instance, IBleMediator bleMediator) {
    instance.bleMediator = bleMediator;
  }

  public static void injectAnalytics(SingleAppWidgetProvider instance, IAnalytics analytics) {
    instance.analytics = analytics;
  }
}
