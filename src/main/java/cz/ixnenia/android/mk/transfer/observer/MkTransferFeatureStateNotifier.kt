package cz.ixnenia.android.mk.transfer.observer

/**
 * Notifier of state of the MK Transfer feature that any client can observe to properly handle
 * any state updates that may arrive from it.
 */
interface MkTransferFeatureStateNotifier : MkTransferFeatureStateObserver {

  /**
   * Notify the observers that new [transferFeatureState] was detected and they should handle it.
   *
   * @param transferFeatureState The feature state to publish to all observers.
   */
  fun notifyMkTransferFeatureState(transferFeatureState: MkTransferFeatureState)
}
