/*
 * Supplies IReportFormManager to Dagger from AppModule plus three providers: Context, IBleMediator
 * and IOpeningDataStorage. get() resolves all three and passes them to the module's provide
 * method. The static method checks the result for null. IOpeningDataStorage is the same type that
 * AppModule_ProvideOpeningDataStorageFactory supplies.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import android.content.Context;

import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideReportFormManagerFactory implements Factory<IReportFormManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IBleMediator> bleMediatorProvider;

  /**
   * Holds the third argument of the module method, after context and bleMediator.
   */
  private final Provider<IOpeningDataStorage> openingDataStorageProvider;

  public AppModule_ProvideReportFormManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<IBleMediator> bleMediatorProvider,
      Provider<IOpeningDataStorage> openingDataStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bleMediatorProvider = bleMediatorProvider;
    this.openingDataStorageProvider = openingDataStorageProvider;
  }

  @Override
  public IReportFormManager get() {
    // The three providers are resolved left to right on every call: Context, then IBleMediator,
    // then IOpeningDataStorage. Nothing is reused between calls.
    return provideReportFormManager(module, contextProvider.get(), bleMediatorProvider.get(), openingDataStorageProvider.get());
  }

  public static AppModule_ProvideReportFormManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<IBleMediator> bleMediatorProvider,
      Provider<IOpeningDataStorage> openingDataStorageProvider) {
    return new AppModule_ProvideReportFormManagerFactory(module, contextProvider, bleMediatorProvider, openingDataStorageProvider);
  }

  public static IReportFormManager provideReportFormManager(AppModule instance, Context context,
      IBleMediator bleMediator, IOpeningDataStorage openingDataStorage) {
    // Arguments go to the module in the order context, bleMediator, openingDataStorage. A null
    // result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReportFormManager(context, bleMediator, openingDataStorage));
  }
}
