/*
 * Sets the widget repository and analytics fields of a CollectionAppWidgetProvider from two
 * providers that are stored at construction. On every call, injectMembers asks each provider for a
 * value and passes it to a static setter. Callers that already hold a value can also use those
 * setters directly to set one field.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionAppWidgetProvider_MembersInjector implements MembersInjector<CollectionAppWidgetProvider> {
  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<IAnalytics> analyticsProvider;

  public CollectionAppWidgetProvider_MembersInjector(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IAnalytics> analyticsProvider) {
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CollectionAppWidgetProvider> create(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IAnalytics> analyticsProvider) {
    return new CollectionAppWidgetProvider_MembersInjector(widgetRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CollectionAppWidgetProvider instance) {
    // The repository is fetched and assigned before analytics. If a provider's get throws, fields
    // assigned earlier stay set and later ones are left untouched.
    injectWidgetRepository(instance, widgetRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectWidgetRepository(CollectionAppWidgetProvider instance,
      IWidgetRepository widgetRepository) {
    instance.widgetRepository = widgetRepository;
  }

  public static void injectAnalytics(CollectionAppWidgetProvider instance, IAnalytics analytics) {
    instance.analytics = analytics;
  }
}
