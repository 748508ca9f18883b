package cz.ixnenia.android.mk.transfer.observer

import cz.ixnenia.android.mk.transfer.uc.kickoff.MkPermissionInfo

/**
 * Definition of the various states in which the MK Transfer feature can be in during execution
 * of each of the provided use cases. Used to provide an observable that can be consumed by
 * clients of this library to properly deal with states that may need special handling.
 *
 * @property isTerminal Whether the state is terminal/final.
 */
sealed class MkTransferFeatureState(
  val isTerminal: Boolean = true,
) {

  /**
   * State that is used during the initialization phase of the library to resolve state that needs
   * to have been already defined at this point.
   */
  data object ResolvingMkTransferFeatureState : MkTransferFeatureState(isTerminal = false)

  /**
   * State that is used to signal, when the MK Transfer processing scheduling via
   * [MkTransferSchedulingWorker] should be
   * [restarted][MkTransferSchedulingWorker.restartWork].
   */
  data object MkTransferProcessingReschedulingNeeded : MkTransferFeatureState(isTerminal = false)

  /**
   * State that indicates that MK Transfer processing has been scheduled.
   */
  data object MkTransferProcessingScheduled : MkTransferFeatureState()

  /**
   * State that indicates that the MK Transfer processing work has completed and is finished.
   */
  data object MkTransferProcessingCompleted : MkTransferFeatureState()

  /**
   * State that is set once the library finishes its preparation work and is ready to start
   * the MK Transfer processing flow if the need arises.
   */
  data object DataTransferReadyToStart : MkTransferFeatureState()

  /**
   * State that indicates the MK Transfer processing is not permitted to be started because the
   * dependent app is missing on the device and needs to be installed prior to proceeding.
   */
  data object MkTransferAppNeedsToBeInstalled : MkTransferFeatureState()

  /**
   * State that indicates the MK Transfer processing is not permitted to be started because an
   * [update of the dependent app is available][mkTransferAppVersionCode] and needs to be installed
   * prior to proceeding.
   *
   * @property mkTransferAppVersionCode The version code of the MK Transfer app.
   */
  data class MkTransferAppNeedsToBeUpdated(val mkTransferAppVersionCode: Long) : MkTransferFeatureState()

  /**
   * State that indicates the processing of MK Transfer flow is being run in sequence as a single
   * stream of transactions and is in progress in that state.
   *
   * @property hasStartedLocally Whether the transfer flow was started locally by the MK Transfer
   * kickoff process initiation as opposed to being started remotely.
   * @property arePermissionsEnabled Whether the runtime permissions required by the MK Transfer
   * flow have been granted by the user.
   * @property transferredItemsCount The count of transferred items. Defaults to `0`.
   */
  data class DataTransferFlowInProgressAnimatedTransfer(
    val hasStartedLocally: Boolean,
    val arePermissionsEnabled: Boolean,
    val transferredItemsCount: Int = 0,
  ): MkTransferFeatureState()

  /**
   * State that indicates the processing of MK Transfer flow is being run in sequence as a single
   * stream of transactions and is in progress in that state.
   *
   * @property transferredPairedLocationsAndDevices Whether the paired location and devices have
   * been successfully transferred from the installed MK Transfer app.
   * @property transferredAppSettings Whether the app settings have been successfully transferred
   * from the installed MK Transfer app.
   * @property transferredItemsCount The count of transferred items from the installed MK Transfer
   * app.
   */
  data class DataTransferFlowInProgressAnimatingTransfer(
    val hasStartedLocally: Boolean,
    val transferredPairedLocationsAndDevices: Boolean,
    val transferredAppSettings: Boolean,
    val transferredItemsCount: Int,
  ): MkTransferFeatureState()

  /**
   * State that indicates the MK Transfer flow is displaying its successful result.
   */
  data object DataTransferFlowInProgressDisplayingSuccess : MkTransferFeatureState()

  /**
   * State that indicates the MK Transferer should request the user for the necessary permission
   * for transferring the required data.
   *
   * @property permissions The runtime permission information to be used for the permission
   * request.
   */
  data class DataTransferFlowInProgressRequestingPermissions(
    val permissions: MkPermissionInfo,
  ) : MkTransferFeatureState()

  /**
   * State that indicates the MK Transferer should start animating the data transfer.
   *
   * @property hasStartedLocally Whether the transfer flow was started locally by the MK Transfer
   * kickoff process initiation as opposed to being started remotely.
   */
  data class DataTransferFlowInProgressStartTransferAnimation(
    val hasStartedLocally: Boolean,
  ): MkTransferFeatureState()
}
