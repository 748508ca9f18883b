/*
 * Injects a MyWidgetRemoteViewsService with a widget repository, an IBleMediator and a
 * WidgetStateHolder taken from three stored providers, and create only forwards to the
 * constructor. Each time injectMembers runs it calls get on every provider, so what the service
 * receives depends on how each provider is scoped. Each value goes to a static setter that assigns
 * the service's field.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWidgetRemoteViewsService_MembersInjector implements MembersInjector<MyWidgetRemoteViewsService> {
  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  private final Provider<WidgetStateHolder> widgetStateHolderProvider;

  public MyWidgetRemoteViewsService_MembersInjector(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetStateHolder> widgetStateHolderProvider) {
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.widgetStateHolderProvider = widgetStateHolderProvider;
  }

  public static MembersInjector<MyWidgetRemoteViewsService> create(
      Provider<IWidgetRepository> widgetRepositoryProvider,
      Provider<IBleMediator> bleMediatorProvider,
      Provider<WidgetStateHolder> widgetStateHolderProvider) {
    return new MyWidgetRemoteViewsService_MembersInjector(widgetRepositoryProvider, bleMediatorProvider, widgetStateHolderProvider);
  }

  @Override
  public void injectMembers(MyWidgetRemoteViewsService instance) {
    // Assignment runs repository, then mediator, then state holder. If one get throws, the
    // remaining fields keep their old values.
    injectWidgetRepository(instance, widgetRepositoryProvider.get());
    injectBleMediator(instance, bleMediatorProvider.get());
    injectWidgetStateHolder(instance, widgetStateHolderProvider.get());
  }

  public static void injectWidgetRepository(MyWidgetRemoteViewsService instance,
      IWidgetRepository widgetRepository) {
    instance.widgetRepository = widgetRepository;
  }

  public static void injectBleMediator(MyWidgetRemoteViewsService instance,
      IBleMediator bleMediator) {
    instance.bleMediator = bleMediator;
  }

  /**
   * Uses the same direct field write as the other setters and can be called alone when a caller
   * already holds the value.
   */
  public static void injectWidgetStateHolder(MyWidgetRemoteViewsService instance,
      WidgetStateHolder widgetStateHolder) {
    instance.widgetStateHolder = widgetStateHolder;
  }
}
