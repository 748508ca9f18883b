/*
 * Supplies the MkTransferLogger type that several factories in this package accept as a
 * dependency. The factory needs no inputs and is shared through one holder-created instance.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideMkTransferLoggerFactory implements Factory<MkTransferLogger> {
  @Override
  public MkTransferLogger get() {
    return provideMkTransferLogger();
  }

  public static DI_ProvideMkTransferLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MkTransferLogger provideMkTransferLogger() {
    // Every call goes back to DI.INSTANCE, because this factory caches no logger.
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkTransferLogger());
  }

  private static final class InstanceHolder {
    private static final DI_ProvideMkTransferLoggerFactory INSTANCE = new DI_ProvideMkTransferLoggerFactory();
  }
}
