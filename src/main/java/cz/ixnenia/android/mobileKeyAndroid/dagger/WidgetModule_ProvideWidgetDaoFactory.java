/*
 * Supplies the WidgetDao binding: get() obtains an AppDatabase from its provider and passes it to
 * WidgetModule.provideWidgetDao, and checkNotNullFromProvides rejects a null result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.repository.AppDatabase;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvideWidgetDaoFactory implements Factory<WidgetDao> {
  private final WidgetModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public WidgetModule_ProvideWidgetDaoFactory(WidgetModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public WidgetDao get() {
    // The WidgetDao built here is the type WidgetModule_ProvideWidgetRepositoryFactory takes from
    // its own provider, the first step from AppDatabase towards WidgetManager.
    return provideWidgetDao(module, appDatabaseProvider.get());
  }

  public static WidgetModule_ProvideWidgetDaoFactory create(WidgetModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new WidgetModule_ProvideWidgetDaoFactory(module, appDatabaseProvider);
  }

  public static WidgetDao provideWidgetDao(WidgetModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideWidgetDao(appDatabase));
  }
}
