package cz.ixnenia.android.mk.transfer.observer

import android.content.Context
import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Default production implementation of [MkTransferFeatureStateObserver] that can be directly used
 * to get the feature state updates from wherever in the library and consume them at the client side
 * of the library.
 *
 * @property context Android context object.
 * @property logger Logger used to unify the logs and apply the filters and other logging params.
 * @property asyncController Asynchronous processing controller that is used to define which threads
 * can be used by the library to do the necessary work without clogging the main thread.
 */
class ProdMkTransferFeatureStateObserver(
    private val context: Context,
    private val logger: MkTransferLogger,
    private val asyncController: MkTransferAsyncController,
) : MkTransferFeatureStateNotifier {

  companion object {

    // Standard Android logging params.
    private const val TAG = "ProdMkTransferFeatureStateObserver"
  }

  /**
   * Observable stream that buffers the latest notified MK Transfer feature state and does nothing
   * else. Used by subscribers to react to changes in the state of the MK Transfer feature.
   */
  private val latestTransferFeatureStateUpdates: BehaviorSubject<MkTransferFeatureState> =
    BehaviorSubject.create()

  /**
   * Immediately notify all subscribers of update of [MkTransferFeatureState] and, if
   * [MkTransferFeatureState.MkTransferProcessingReschedulingNeeded] is detected, then additionally
   * schedule [restart of the MKT processing flow][MkTransferSchedulingWorker.restartWork] on the
   * main Looper thread.
   *
   * @param transferFeatureState The new feature state to publish for any subscriber to this state
   * observer.
   */
  override fun notifyMkTransferFeatureState(transferFeatureState: MkTransferFeatureState) {
    // The state is pushed into the subject before any rescheduling, so subscribers see it first.
    // The BehaviorSubject replays this latest state to anyone who subscribes later. Repeats are
    // dropped only per subscription by distinctUntilChanged, not here.
    latestTransferFeatureStateUpdates.onNext(transferFeatureState)

    // Handle the logic for the scheduling of the MKT processing if it is required.
    if (transferFeatureState == MkTransferFeatureState.MkTransferProcessingReschedulingNeeded) {
      logger.v(TAG, "Received signal that MK Transfer processing is required.")

      // The restart is posted to the main thread and runs after this method returns, whatever
      // thread the caller used. It is posted every time this state is notified, even if the same
      // state was just sent, because this check bypasses the distinct filter.
      AndroidSchedulers.mainThread().scheduleDirect { MkTransferSchedulingWorker.restartWork(context) }
    }
  }

  /**
   * Observe the distinct [MkTransferFeatureState] updates, delivered on the scheduler of the
   * [asyncController].
   *
   * @return Observable [MkTransferFeatureState] updates as they come.
   */
  override fun observeMkTransferFeatureState(): Observable<MkTransferFeatureState> =
    latestTransferFeatureStateUpdates.distinctUntilChanged().observeOn(asyncController.scheduler)
}
