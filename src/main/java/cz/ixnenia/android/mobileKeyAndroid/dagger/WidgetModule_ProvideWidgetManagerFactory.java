/*
 * Supplies the WidgetManager binding, the last link in a chain where AppDatabase yields WidgetDao
 * and WidgetDao yields IWidgetRepository: get() pulls an IWidgetRepository from its provider and
 * passes it to WidgetModule.provideWidgetManager.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvideWidgetManagerFactory implements Factory<WidgetManager> {
  private final WidgetModule module;

  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  public WidgetModule_ProvideWidgetManagerFactory(
      WidgetModule module, Provider<IWidgetRepository> widgetRepositoryProvider) {
    this.module = module;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
  }

  @Override
  public WidgetManager get() {
    // Each call requests the repository anew; this factory keeps no instance.
    return provideWidgetManager(module, widgetRepositoryProvider.get());
  }

  public static WidgetModule_ProvideWidgetManagerFactory create(
      WidgetModule module, Provider<IWidgetRepository> widgetRepositoryProvider) {
    return new WidgetModule_ProvideWidgetManagerFactory(module, widgetRepositoryProvider);
  }

  public static WidgetManager provideWidgetManager(
      WidgetModule instance, IWidgetRepository widgetRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWidgetManager(widgetRepository));
  }
}
