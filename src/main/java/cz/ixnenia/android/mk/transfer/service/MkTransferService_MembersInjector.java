/*
 * Fills the injectable fields of an already constructed MkTransferService. injectMembers takes one
 * value from each of three providers and writes it into the logger, serviceController and
 * exception-recording use case fields through the static setters. Those setters can also be called
 * on their own when the values are already at hand. Because the fields are assigned directly from
 * this class, they cannot be private in MkTransferService.
 */
package cz.ixnenia.android.mk.transfer.service;

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MkTransferService_MembersInjector implements MembersInjector<MkTransferService> {
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferServiceControllerApi> serviceControllerProvider;

  private final Provider<RecordNonFatalMkTransferExceptionOnFirebaseUseCase> recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider;

  public MkTransferService_MembersInjector(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferServiceControllerApi> serviceControllerProvider,
      Provider<RecordNonFatalMkTransferExceptionOnFirebaseUseCase> recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider = recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider;
  }

  /**
   * This only wraps the providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<MkTransferService> create(
      Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferServiceControllerApi> serviceControllerProvider,
      Provider<RecordNonFatalMkTransferExceptionOnFirebaseUseCase> recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider) {
    return new MkTransferService_MembersInjector(loggerProvider, serviceControllerProvider, recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider);
  }

  /**
   * Providers are queried in a fixed order: logger, service controller, exception recorder.
   * Calling this again on the same instance fetches new values and overwrites the fields, which
   * may give different instances if the providers are unscoped.
   */
  @Override
  public void injectMembers(MkTransferService instance) {
    injectLogger(instance, loggerProvider.get());
    injectServiceController(instance, serviceControllerProvider.get());
    injectRecordNonFatalMkTransferExceptionOnFirebaseUseCase(instance, recordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider.get());
  }

  /**
   * Plain assignment with no check, so whatever the provider returned, including null, is stored
   * in the field as is.
   */
  public static void injectLogger(MkTransferService instance, MkTransferLogger logger) {
    instance.logger = logger;
  }

  public static void injectServiceController(MkTransferService instance,
      MkTransferServiceControllerApi serviceController) {
    instance.serviceController = serviceController;
  }

  public static void injectRecordNonFatalMkTransferExceptionOnFirebaseUseCase(
      MkTransferService instance,
      RecordNonFatalMkTransferExceptionOnFirebaseUseCase recordNonFatalMkTransferExceptionOnFirebaseUseCase) {
    instance.recordNonFatalMkTransferExceptionOnFirebaseUseCase = recordNonFatalMkTransferExceptionOnFirebaseUseCase;
  }
}
