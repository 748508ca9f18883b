/*
 * Turns a LibDatabase into a SnapshotDao for Dagger's graph. get pulls the database from the
 * provider and delegates to DataStoreModule's provide method, whose result is null-checked before
 * it is returned. The factory holds only the module and the provider, so every get repeats both
 * lookups.
 */
package com.nn.datastore.database.di;

import com.nn.datastore.database.LibDatabase;
import com.nn.datastore.database.calllog.dao.SnapshotDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory implements Factory<SnapshotDao> {
  private final DataStoreModule module;

  private final Provider<LibDatabase> libDatabaseProvider;

  public DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory(DataStoreModule module,
      Provider<LibDatabase> libDatabaseProvider) {
    this.module = module;
    this.libDatabaseProvider = libDatabaseProvider;
  }

  @Override
  public SnapshotDao get() {
    // No instance is stored, so reuse depends on the provider's scope and on the module method.
    return provideSnapshotDao$datastore_0_0_1_release(module, libDatabaseProvider.get());
  }

  public static DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory create(
      DataStoreModule module, Provider<LibDatabase> libDatabaseProvider) {
    return new DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory(module, libDatabaseProvider);
  }

  public static SnapshotDao provideSnapshotDao$datastore_0_0_1_release(DataStoreModule instance,
      LibDatabase libDatabase) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapshotDao$datastore_0_0_1_release(libDatabase));
  }
}
