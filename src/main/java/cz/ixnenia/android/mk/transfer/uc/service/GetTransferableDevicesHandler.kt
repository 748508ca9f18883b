/*
 * Reads the stored devices together with their locations and turns them into a stream of
 * DeviceEmission values, one per device. Only the first list emitted by the device facade is used.
 * Each device is copied field by field into the transfer model, and its algorithm setting is
 * converted to the transfer enum. Logging marks subscription, each device, completion and failure.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.data.emission.DeviceEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.CONVENIENT
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.DYNAMIC
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.ORIGINAL
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.SECURE
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.ProtocolInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiThreshold

import io.reactivex.rxjava3.core.Observable

internal class GetTransferableDevicesHandler(
    private val logger: MkTransferLogger,
    private val bleMediator: IBleMediator,
) : GetTransferableDevicesUseCase {

  /**
   * firstOrError fails the stream with NoSuchElementException if the device source completes
   * without a list. An empty list instead completes the stream with no emissions.
   */
  override operator fun invoke(): Observable<DeviceEmission> =
      bleMediator.deviceFacade.getAllDevicesWithLocation().firstOrError().flatMapObservable { devices ->
        Observable.fromArray(*devices.toTypedArray()).map {
          // A null locationDbId is sent as 0L, and show becomes shown. Steps, movement,
          // timeToHit and newAlgorithmEnabled are fixed values, not read from the device.
          DeviceEmission(
              name = it.name,
              address = it.address,
              locationDbId = it.locationDbId ?: 0L,
              locationId = it.location,
              version = it.version,
              counter = it.counter,
              activated = it.activated,
              shown = it.show,
              protocol = ProtocolInfo(
                  touchDisabled = it.touchDisabled,
                  proximityDisabled = it.proximityDisabled,
                  algorithmSettings = when (it.algorithmSettings) {
                    AlgorithmSettings.SECURE -> SECURE
                    AlgorithmSettings.DYNAMIC -> DYNAMIC
                    // CONVENIENCE becomes CONVENIENT, and any value not listed above is sent as
                    // ORIGINAL.
                    AlgorithmSettings.CONVENIENCE -> CONVENIENT
                    else -> ORIGINAL
                  },
                  rssi = RssiInfo(
                      minimum = it.minRssi,
                      maximum = it.maxRssi,
                      mean = it.rssiMean,
                      variance = it.rssiVariance,
                      threshold = RssiThreshold(
                          value = it.rssiThreashold,
                          dynamic = it.dynamicRssiThreshold,
                      ),
                      newAlgorithmEnabled = false,
                  ),
                  numberOfSteps = 0,
                  movement = 0.0,
                  timeToHit = 0.0,
              )
          )
        }
      }.doOnNext {
        // Logged for each device just before the subscriber receives it, identified as
        // name/address.
        logger.d(
            TAG,
            "Sending device '${it.name}/${it.address}' from the MK app as part of the MK Data " +
              "Transfer process to the My2N app.",
        )
      }.doOnSubscribe {
        logger.i(TAG, "Started sending all devices.")
      }.doOnError {
        // Receives errors from the device query, the firstOrError check or the mapping; the
        // remaining devices are then not sent.
        logger.e(TAG, "Failed while sending all devices.", it)
      }.doOnComplete {
        // Reached only when every device in the list was emitted.
        logger.i(TAG, "Completed sending all devices.")
      }

  companion object {
    private const val TAG = "GetMkTransferDevicesHandler"
  }
}
