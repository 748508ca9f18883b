/*
 * Supplies a SiteDao to Dagger by taking a LibDatabase from the injected provider and passing it
 * to DataStoreModule's provide method. create builds the factory, and get runs the whole chain on
 * every request. Nothing is cached here, so each get asks the provider again and calls the module
 * again.
 */
package com.nn.datastore.database.di;

import com.nn.datastore.database.LibDatabase;
import com.nn.datastore.database.site.dao.SiteDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory implements Factory<SiteDao> {
  private final DataStoreModule module;

  private final Provider<LibDatabase> libDatabaseProvider;

  public DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory(DataStoreModule module,
      Provider<LibDatabase> libDatabaseProvider) {
    this.module = module;
    this.libDatabaseProvider = libDatabaseProvider;
  }

  @Override
  public SiteDao get() {
    // libDatabaseProvider.get() runs on every call, so the provider's own scope decides whether
    // the same database is reused.
    return provideSiteDao$datastore_0_0_1_release(module, libDatabaseProvider.get());
  }

  public static DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory create(
      DataStoreModule module, Provider<LibDatabase> libDatabaseProvider) {
    return new DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory(module, libDatabaseProvider);
  }

  public static SiteDao provideSiteDao$datastore_0_0_1_release(DataStoreModule instance,
      LibDatabase libDatabase) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // SiteDao never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSiteDao$datastore_0_0_1_release(libDatabase));
  }
}
