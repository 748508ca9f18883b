/*
 * Supplies a GetPermissionScreenItemsForMkTransferUseCase that needs no inputs, through one shared
 * factory instance. Its get() asks DI.INSTANCE for the use case and throws a NullPointerException
 * if the result is null.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory implements Factory<GetPermissionScreenItemsForMkTransferUseCase> {
  @Override
  public GetPermissionScreenItemsForMkTransferUseCase get() {
    return provideGetPermissionScreenItemsForMkTransferUseCase();
  }

  /**
   * Returns the same holder-created instance on every call. Sharing it works because the factory
   * has no fields that could differ between callers.
   */
  public static DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetPermissionScreenItemsForMkTransferUseCase provideGetPermissionScreenItemsForMkTransferUseCase(
      ) {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideGetPermissionScreenItemsForMkTransferUseCase());
  }

  private static final class InstanceHolder {
    private static final DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory INSTANCE = new DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory();
  }
}
