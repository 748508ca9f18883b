/*
 * Supplies SipManager instances for dependency injection by passing an ApiLogger, taken from the
 * stored provider, to the module's provideSipManager method; get() and the static
 * provideSipManager share that path.
 */
package cz.ixnenia.android.usersip.network.di;

import cz.ixnenia.android.my2nbase.api.ApiLogger;
import cz.ixnenia.android.usersip.network.SipManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SipUserModule_ProvideSipManagerFactory implements Factory<SipManager> {
  private final SipUserModule module;

  private final Provider<ApiLogger> apiLoggerProvider;

  public SipUserModule_ProvideSipManagerFactory(SipUserModule module,
      Provider<ApiLogger> apiLoggerProvider) {
    this.module = module;
    this.apiLoggerProvider = apiLoggerProvider;
  }

  @Override
  public SipManager get() {
    // Each call asks the provider for an ApiLogger and the module for a new result, with no
    // caching here.
    return provideSipManager(module, apiLoggerProvider.get());
  }

  public static SipUserModule_ProvideSipManagerFactory create(SipUserModule module,
      Provider<ApiLogger> apiLoggerProvider) {
    return new SipUserModule_ProvideSipManagerFactory(module, apiLoggerProvider);
  }

  public static SipManager provideSipManager(SipUserModule instance, ApiLogger apiLogger) {
    // A null returned by the module fails with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSipManager(apiLogger));
  }
}
