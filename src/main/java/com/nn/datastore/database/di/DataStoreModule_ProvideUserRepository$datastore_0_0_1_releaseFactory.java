/*
 * Assembles a UserRepository for Dagger from four repositories: general, SIP, My2n and anonymous
 * device. get resolves each one through its own provider and passes all four to DataStoreModule's
 * provide method in a fixed order. The result is null-checked before it is returned. The factory
 * keeps only the module and the four providers and caches nothing, so each get repeats all five
 * calls.
 */
package com.nn.datastore.database.di;

import com.nn.datastore.database.user.UserRepository;
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository;
import com.nn.datastore.database.user.general.GeneralUserRepository;
import com.nn.datastore.database.user.my2n.My2nUserRepository;
import com.nn.datastore.database.user.sip.SipUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory implements Factory<UserRepository> {
  private final DataStoreModule module;

  private final Provider<GeneralUserRepository> generalUserRepositoryProvider;

  private final Provider<SipUserRepository> sipUserRepositoryProvider;

  private final Provider<My2nUserRepository> my2nUserRepositoryProvider;

  private final Provider<AnonymousDeviceUserRepository> anonymousDeviceUserRepositoryProvider;

  /**
   * Parameters must stay in the same order as in create and in the module method. Their types all
   * differ, so a swap fails to compile rather than silently mixing up repositories.
   */
  public DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory(
      DataStoreModule module, Provider<GeneralUserRepository> generalUserRepositoryProvider,
      Provider<SipUserRepository> sipUserRepositoryProvider,
      Provider<My2nUserRepository> my2nUserRepositoryProvider,
      Provider<AnonymousDeviceUserRepository> anonymousDeviceUserRepositoryProvider) {
    this.module = module;
    this.generalUserRepositoryProvider = generalUserRepositoryProvider;
    this.sipUserRepositoryProvider = sipUserRepositoryProvider;
    this.my2nUserRepositoryProvider = my2nUserRepositoryProvider;
    this.anonymousDeviceUserRepositoryProvider = anonymousDeviceUserRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // All four providers are asked for an instance on every call, left to right, before the module
    // runs. Building one UserRepository therefore builds or fetches every sub-repository, even if
    // the module uses only some of them.
    return provideUserRepository$datastore_0_0_1_release(module, generalUserRepositoryProvider.get(), sipUserRepositoryProvider.get(), my2nUserRepositoryProvider.get(), anonymousDeviceUserRepositoryProvider.get());
  }

  public static DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory create(
      DataStoreModule module, Provider<GeneralUserRepository> generalUserRepositoryProvider,
      Provider<SipUserRepository> sipUserRepositoryProvider,
      Provider<My2nUserRepository> my2nUserRepositoryProvider,
      Provider<AnonymousDeviceUserRepository> anonymousDeviceUserRepositoryProvider) {
    // create only stores the providers. No repository is requested until get is called.
    return new DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory(module, generalUserRepositoryProvider, sipUserRepositoryProvider, my2nUserRepositoryProvider, anonymousDeviceUserRepositoryProvider);
  }

  public static UserRepository provideUserRepository$datastore_0_0_1_release(
      DataStoreModule instance, GeneralUserRepository generalUserRepository,
      SipUserRepository sipUserRepository, My2nUserRepository my2nUserRepository,
      AnonymousDeviceUserRepository anonymousDeviceUserRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers of UserRepository never receive null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository$datastore_0_0_1_release(generalUserRepository, sipUserRepository, my2nUserRepository, anonymousDeviceUserRepository));
  }
}
