/*
 * Builds MkTransferSchedulingWorker instances by pairing two runtime values, the Context and the
 * WorkerParameters, with seven dependencies drawn from injected providers. A caller makes one
 * factory through create or the constructor, then calls get once per worker. get resolves every
 * provider at that moment and passes all nine values to the static newInstance, which calls the
 * worker constructor. The providers are the only state and do not change after construction.
 */
package cz.ixnenia.android.mk.transfer.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so each get call asks them again; whether that
 * yields a fresh or a shared object is up to each provider.
 */
public final class MkTransferSchedulingWorker_Factory {
  /**
   * get forwards the values of these seven providers in declaration order, which matches the
   * parameter order of newInstance after the context and parameters.
   */
  private final Provider<MkTransferLogger> loggerProvider;

  private final Provider<MkTransferAsyncController> asyncControllerProvider;

  private final Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider;

  private final Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider;

  private final Provider<ScheduleNotificationWorkerUseCase> scheduleNotificationWorkerUseCaseProvider;

  private final Provider<CancelSchedulingWorkerUseCase> cancelSchedulingWorkerUseCaseProvider;

  public MkTransferSchedulingWorker_Factory(Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider,
      Provider<ScheduleNotificationWorkerUseCase> scheduleNotificationWorkerUseCaseProvider,
      Provider<CancelSchedulingWorkerUseCase> cancelSchedulingWorkerUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.asyncControllerProvider = asyncControllerProvider;
    this.transferFeatureStateNotifierProvider = transferFeatureStateNotifierProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.getScheduleInfoUseCaseProvider = getScheduleInfoUseCaseProvider;
    this.scheduleNotificationWorkerUseCaseProvider = scheduleNotificationWorkerUseCaseProvider;
    this.cancelSchedulingWorkerUseCaseProvider = cancelSchedulingWorkerUseCaseProvider;
  }

  /**
   * Called once per worker. The context and params come from the caller, not from providers, so
   * one factory can serve many workers with different parameters. All seven provider get calls run
   * before the worker is constructed, so a provider that throws stops the worker from being built.
   */
  public MkTransferSchedulingWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, loggerProvider.get(), asyncControllerProvider.get(), transferFeatureStateNotifierProvider.get(), analyticsLoggerProvider.get(), getScheduleInfoUseCaseProvider.get(), scheduleNotificationWorkerUseCaseProvider.get(), cancelSchedulingWorkerUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It adds no checks, so a null provider is
   * accepted here and fails with a NullPointerException only when get calls it.
   */
  public static MkTransferSchedulingWorker_Factory create(Provider<MkTransferLogger> loggerProvider,
      Provider<MkTransferAsyncController> asyncControllerProvider,
      Provider<MkTransferFeatureStateNotifier> transferFeatureStateNotifierProvider,
      Provider<MkTransferAnalyticsLogger> analyticsLoggerProvider,
      Provider<GetScheduleInfoUseCase> getScheduleInfoUseCaseProvider,
      Provider<ScheduleNotificationWorkerUseCase> scheduleNotificationWorkerUseCaseProvider,
      Provider<CancelSchedulingWorkerUseCase> cancelSchedulingWorkerUseCaseProvider) {
    return new MkTransferSchedulingWorker_Factory(loggerProvider, asyncControllerProvider, transferFeatureStateNotifierProvider, analyticsLoggerProvider, getScheduleInfoUseCaseProvider, scheduleNotificationWorkerUseCaseProvider, cancelSchedulingWorkerUseCaseProvider);
  }

  /**
   * Takes already resolved values, so it can build a worker without any providers; it only
   * forwards the arguments in the worker constructor's order.
   */
  public static MkTransferSchedulingWorker newInstance(Context appContext,
      WorkerParameters workerParams, MkTransferLogger logger,
      MkTransferAsyncController asyncController,
      MkTransferFeatureStateNotifier transferFeatureStateNotifier,
      MkTransferAnalyticsLogger analyticsLogger, GetScheduleInfoUseCase getScheduleInfoUseCase,
      ScheduleNotificationWorkerUseCase scheduleNotificationWorkerUseCase,
      CancelSchedulingWorkerUseCase cancelSchedulingWorkerUseCase) {
    return new MkTransferSchedulingWorker(appContext, workerParams, logger, asyncController, transferFeatureStateNotifier, analyticsLogger, getScheduleInfoUseCase, scheduleNotificationWorkerUseCase, cancelSchedulingWorkerUseCase);
  }
}
