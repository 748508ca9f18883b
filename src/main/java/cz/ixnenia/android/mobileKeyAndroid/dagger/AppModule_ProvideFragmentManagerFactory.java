/*
 * Wraps AppModule's fragment-manager method in Dagger's Factory interface, with no other
 * dependencies. Both get() and the static provideFragmentManager call
 * module.provideFragmentManager() and reject a null result, so callers can use either the factory
 * instance or the static method.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFragmentManagerFactory implements Factory<BaseFragmentManager> {
  private final AppModule module;

  public AppModule_ProvideFragmentManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseFragmentManager get() {
    return provideFragmentManager(module);
  }

  public static AppModule_ProvideFragmentManagerFactory create(AppModule module) {
    return new AppModule_ProvideFragmentManagerFactory(module);
  }

  public static BaseFragmentManager provideFragmentManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentManager());
  }
}
