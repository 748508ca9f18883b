/*
 * Supplies the MkTransferAsyncController, which needs no inputs, so one stateless factory instance
 * serves all callers of create().
 */
package cz.ixnenia.android.mk.transfer;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideMkAsyncControllerFactory implements Factory<MkTransferAsyncController> {
  @Override
  public MkTransferAsyncController get() {
    return provideMkAsyncController();
  }

  public static DI_ProvideMkAsyncControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MkTransferAsyncController provideMkAsyncController() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMkAsyncController());
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, which the JVM does once and
   * thread-safely, making create() lazy without any locking.
   */
  private static final class InstanceHolder {
    private static final DI_ProvideMkAsyncControllerFactory INSTANCE = new DI_ProvideMkAsyncControllerFactory();
  }
}
