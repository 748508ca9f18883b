/*
 * Wraps AppModule's no-argument opening-data-storage method in Dagger's Factory interface. Both
 * get() and the static method call the module and reject a null IOpeningDataStorage.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOpeningDataStorageFactory implements Factory<IOpeningDataStorage> {
  private final AppModule module;

  public AppModule_ProvideOpeningDataStorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IOpeningDataStorage get() {
    // No caching here, so each call runs the module method again.
    return provideOpeningDataStorage(module);
  }

  public static AppModule_ProvideOpeningDataStorageFactory create(AppModule module) {
    return new AppModule_ProvideOpeningDataStorageFactory(module);
  }

  public static IOpeningDataStorage provideOpeningDataStorage(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpeningDataStorage());
  }
}
