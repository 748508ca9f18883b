/*
 * Supplies the feature-start timestamp config key string through one shared factory with no state.
 * Its get() defers to a static method that reads the key from DI.INSTANCE and throws a
 * NullPointerException on null.
 */
package cz.ixnenia.android.mk.transfer.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideFeatureStartTimestampConfigKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideFeatureStartTimestampConfigKey();
  }

  public static DI_ProvideFeatureStartTimestampConfigKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideFeatureStartTimestampConfigKey() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideFeatureStartTimestampConfigKey());
  }

  /**
   * The shared instance is not built until create() first touches this holder, and JVM class
   * initialization builds it exactly once.
   */
  private static final class InstanceHolder {
    private static final DI_ProvideFeatureStartTimestampConfigKeyFactory INSTANCE = new DI_ProvideFeatureStartTimestampConfigKeyFactory();
  }
}
