/*
 * Obtains a DeviceDao by handing the user module a My2nUserDatabase, resolved from its provider on
 * every get().
 */
package cz.ixnenia.android.usermy2n.di;

import cz.ixnenia.android.usermy2n.persistence.My2nUserDatabase;
import cz.ixnenia.android.usermy2n.persistence.dao.DeviceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class My2nUserModule_ProvideDeviceDao$userMy2n_0_0_1_releaseFactory implements Factory<DeviceDao> {
  private final My2nUserModule module;

  /**
   * Resolved per get(); the factory itself never holds a database instance.
   */
  private final Provider<My2nUserDatabase> databaseProvider;

  public My2nUserModule_ProvideDeviceDao$userMy2n_0_0_1_releaseFactory(My2nUserModule module,
      Provider<My2nUserDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceDao get() {
    return provideDeviceDao$userMy2n_0_0_1_release(module, databaseProvider.get());
  }

  public static My2nUserModule_ProvideDeviceDao$userMy2n_0_0_1_releaseFactory create(
      My2nUserModule module, Provider<My2nUserDatabase> databaseProvider) {
    return new My2nUserModule_ProvideDeviceDao$userMy2n_0_0_1_releaseFactory(module, databaseProvider);
  }

  /**
   * Usable with an existing database instance, which bypasses the provider.
   */
  public static DeviceDao provideDeviceDao$userMy2n_0_0_1_release(My2nUserModule instance,
      My2nUserDatabase database) {
    // A null DAO from the module throws here, so injection sites never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDao$userMy2n_0_0_1_release(database));
  }
}
