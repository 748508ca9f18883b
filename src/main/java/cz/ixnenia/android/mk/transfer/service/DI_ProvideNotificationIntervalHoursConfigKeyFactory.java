/*
 * Supplies the String returned by DI.INSTANCE.provideNotificationIntervalHoursConfigKey and throws
 * a NullPointerException if it is null. The factory has no state, so a single shared instance
 * serves every caller.
 */
package cz.ixnenia.android.mk.transfer.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideNotificationIntervalHoursConfigKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideNotificationIntervalHoursConfigKey();
  }

  public static DI_ProvideNotificationIntervalHoursConfigKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideNotificationIntervalHoursConfigKey() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideNotificationIntervalHoursConfigKey());
  }

  /**
   * The JVM initializes this holder class once, on its first use from create(), so the shared
   * instance is built lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DI_ProvideNotificationIntervalHoursConfigKeyFactory INSTANCE = new DI_ProvideNotificationIntervalHoursConfigKeyFactory();
  }
}
