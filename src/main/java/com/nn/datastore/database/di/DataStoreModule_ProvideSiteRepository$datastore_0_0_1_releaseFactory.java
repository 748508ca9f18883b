/*
 * Builds a SiteRepository for Dagger by taking a SiteDao from its provider and handing it to
 * DataStoreModule. The static create and provide methods let the graph build or call the factory
 * without an instance. Each get asks for a fresh SiteDao from the provider before calling the
 * module.
 */
package com.nn.datastore.database.di;

import com.nn.datastore.database.site.dao.SiteDao;
import com.nn.datastore.database.site.repository.SiteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory implements Factory<SiteRepository> {
  private final DataStoreModule module;

  private final Provider<SiteDao> siteDaoProvider;

  public DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory(
      DataStoreModule module, Provider<SiteDao> siteDaoProvider) {
    this.module = module;
    this.siteDaoProvider = siteDaoProvider;
  }

  @Override
  public SiteRepository get() {
    // The SiteDao is resolved through its own provider, so this repository depends on whatever
    // builds that DAO.
    return provideSiteRepository$datastore_0_0_1_release(module, siteDaoProvider.get());
  }

  public static DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory create(
      DataStoreModule module, Provider<SiteDao> siteDaoProvider) {
    return new DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory(module, siteDaoProvider);
  }

  public static SiteRepository provideSiteRepository$datastore_0_0_1_release(DataStoreModule instance,
      SiteDao siteDao) {
    // A null result from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSiteRepository$datastore_0_0_1_release(siteDao));
  }
}
