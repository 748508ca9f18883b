package cz.ixnenia.android.mk.transfer.observer

import io.reactivex.rxjava3.core.Observable

/**
 * Observer of state of the MK Transfer feature that any client can observe to properly handle
 * any state updates that may arrive from it.
 */
interface MkTransferFeatureStateObserver {

  /**
   * Primary observable stream that is observed by all subscribers.
   *
   * @return Observable stream of state of the MK Transfer feature.
   */
  fun observeMkTransferFeatureState(): Observable<MkTransferFeatureState>
}
