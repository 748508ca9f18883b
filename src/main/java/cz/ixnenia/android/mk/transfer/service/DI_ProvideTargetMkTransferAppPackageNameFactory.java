/*
 * Supplies the target app package name String from
 * DI.INSTANCE.provideTargetMkTransferAppPackageName and throws a NullPointerException if it is
 * null. The static provider method can be called without any factory instance, and create() always
 * returns the same shared one.
 */
package cz.ixnenia.android.mk.transfer.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideTargetMkTransferAppPackageNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideTargetMkTransferAppPackageName();
  }

  public static DI_ProvideTargetMkTransferAppPackageNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideTargetMkTransferAppPackageName() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideTargetMkTransferAppPackageName());
  }

  private static final class InstanceHolder {
    private static final DI_ProvideTargetMkTransferAppPackageNameFactory INSTANCE = new DI_ProvideTargetMkTransferAppPackageNameFactory();
  }
}
