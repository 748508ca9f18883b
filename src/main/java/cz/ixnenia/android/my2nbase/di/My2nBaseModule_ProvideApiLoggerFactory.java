/*
 * Supplies ApiLogger instances for Dagger by sending each get() to the module's provideApiLogger
 * method. A static path lets callers obtain a logger without creating a factory.
 */
package cz.ixnenia.android.my2nbase.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class My2nBaseModule_ProvideApiLoggerFactory implements Factory<ApiLogger> {
  private final My2nBaseModule module;

  public My2nBaseModule_ProvideApiLoggerFactory(My2nBaseModule module) {
    this.module = module;
  }

  @Override
  public ApiLogger get() {
    return provideApiLogger(module);
  }

  public static My2nBaseModule_ProvideApiLoggerFactory create(My2nBaseModule module) {
    return new My2nBaseModule_ProvideApiLoggerFactory(module);
  }

  public static ApiLogger provideApiLogger(My2nBaseModule instance) {
    // A null returned by the module method makes this throw instead of passing null on to the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideApiLogger());
  }
}
