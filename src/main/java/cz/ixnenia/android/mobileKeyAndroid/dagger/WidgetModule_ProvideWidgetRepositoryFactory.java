/*
 * Supplies the IWidgetRepository binding: get() obtains a WidgetDao from its provider and passes
 * it to WidgetModule.provideWidgetRepository, failing with NullPointerException if that returns
 * null.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvideWidgetRepositoryFactory implements Factory<IWidgetRepository> {
  private final WidgetModule module;

  private final Provider<WidgetDao> widgetDaoProvider;

  public WidgetModule_ProvideWidgetRepositoryFactory(
      WidgetModule module, Provider<WidgetDao> widgetDaoProvider) {
    this.module = module;
    this.widgetDaoProvider = widgetDaoProvider;
  }

  @Override
  public IWidgetRepository get() {
    // The DAO provider is asked on every call; this factory holds no instance of its own.
    return provideWidgetRepository(module, widgetDaoProvider.get());
  }

  public static WidgetModule_ProvideWidgetRepositoryFactory create(
      WidgetModule module, Provider<WidgetDao> widgetDaoProvider) {
    return new WidgetModule_ProvideWidgetRepositoryFactory(module, widgetDaoProvider);
  }

  public static IWidgetRepository provideWidgetRepository(
      WidgetModule instance, WidgetDao widgetDao) {
    // The module instance is passed explicitly, so this helper works without a factory object.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWidgetRepository(widgetDao));
  }
}
