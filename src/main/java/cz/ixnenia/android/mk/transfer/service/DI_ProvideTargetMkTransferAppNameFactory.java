/*
 * Supplies the target app name String from DI.INSTANCE.provideTargetMkTransferAppName and throws a
 * NullPointerException if it is null. create() returns the one stateless instance held by the
 * lazily initialized InstanceHolder.
 */
package cz.ixnenia.android.mk.transfer.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideTargetMkTransferAppNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideTargetMkTransferAppName();
  }

  public static DI_ProvideTargetMkTransferAppNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideTargetMkTransferAppName() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideTargetMkTransferAppName());
  }

  private static final class InstanceHolder {
    private static final DI_ProvideTargetMkTransferAppNameFactory INSTANCE = new DI_ProvideTargetMkTransferAppNameFactory();
  }
}
