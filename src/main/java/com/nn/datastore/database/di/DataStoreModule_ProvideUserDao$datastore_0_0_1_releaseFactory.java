/*
 * Provides a GeneralUserDao to Dagger: get obtains a LibDatabase from its provider and passes it
 * to DataStoreModule.provideUserDao$datastore_0_0_1_release. The static provide method performs
 * the call with a null check and can be used without a factory instance. Every get repeats the
 * lookup and the module call.
 */
package com.nn.datastore.database.di;

import com.nn.datastore.database.LibDatabase;
import com.nn.datastore.database.user.general.GeneralUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory implements Factory<GeneralUserDao> {
  private final DataStoreModule module;

  private final Provider<LibDatabase> libDatabaseProvider;

  public DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory(DataStoreModule module,
      Provider<LibDatabase> libDatabaseProvider) {
    this.module = module;
    this.libDatabaseProvider = libDatabaseProvider;
  }

  @Override
  public GeneralUserDao get() {
    // The method name says UserDao, but the value produced and checked is a GeneralUserDao.
    return provideUserDao$datastore_0_0_1_release(module, libDatabaseProvider.get());
  }

  public static DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory create(
      DataStoreModule module, Provider<LibDatabase> libDatabaseProvider) {
    return new DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory(module, libDatabaseProvider);
  }

  public static GeneralUserDao provideUserDao$datastore_0_0_1_release(DataStoreModule instance,
      LibDatabase libDatabase) {
    // A null returned by the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao$datastore_0_0_1_release(libDatabase));
  }
}
