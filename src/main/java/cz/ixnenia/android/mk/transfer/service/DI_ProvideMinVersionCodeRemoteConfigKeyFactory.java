/*
 * Supplies the minimum-version-code remote-config key string through one shared factory. get()
 * reads the key from DI.INSTANCE on each call and throws a NullPointerException if it is null.
 */
package cz.ixnenia.android.mk.transfer.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DI_ProvideMinVersionCodeRemoteConfigKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideMinVersionCodeRemoteConfigKey();
  }

  public static DI_ProvideMinVersionCodeRemoteConfigKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideMinVersionCodeRemoteConfigKey() {
    return Preconditions.checkNotNullFromProvides(DI.INSTANCE.provideMinVersionCodeRemoteConfigKey());
  }

  /**
   * The instance is built the first time create() is called, and JVM class initialization builds
   * it only once.
   */
  private static final class InstanceHolder {
    private static final DI_ProvideMinVersionCodeRemoteConfigKeyFactory INSTANCE = new DI_ProvideMinVersionCodeRemoteConfigKeyFactory();
  }
}
