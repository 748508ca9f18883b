/*
 * Supplies RecordNonFatalMkTransferExceptionOnFirebaseUseCase to Dagger. It needs nothing beyond
 * AppModule itself. get() delegates to the static method, which calls the module and rejects a
 * null result.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger;

import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory implements Factory<RecordNonFatalMkTransferExceptionOnFirebaseUseCase> {
  private final AppModule module;

  public AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public RecordNonFatalMkTransferExceptionOnFirebaseUseCase get() {
    // Every call re-runs the module method, since no instance is kept.
    return provideRecordNonFatalMkTransferExceptionOnFirebaseUseCase(module);
  }

  public static AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory create(
      AppModule module) {
    return new AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory(module);
  }

  public static RecordNonFatalMkTransferExceptionOnFirebaseUseCase provideRecordNonFatalMkTransferExceptionOnFirebaseUseCase(
      AppModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordNonFatalMkTransferExceptionOnFirebaseUseCase());
  }
}
