/*
 * Turns the facade's access-log export into a stream of AccessLogEmission values, one per stored
 * entry. The handler takes only the first export snapshot and walks its keys. It maps each entry
 * and its list of events into the transfer model, converting the source library's enums into the
 * transfer enums. Logging marks subscription, each emitted entry, completion and failure. Entries
 * reach the subscriber in the order the exported map yields its keys.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.data.emission.AccessLogEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.AccessLogEvent
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningData
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningType.CARD
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningType.TAP
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningType.TOUCH
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.CONVENIENT
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.DYNAMIC
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.ORIGINAL
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings.SECURE
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.ProtocolInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiThreshold

import io.reactivex.rxjava3.core.Observable

internal class GetTransferableAccessHistoryHandler(
    private val logger: MkTransferLogger,
    private val accessLogFacadeTransferInternal: IAccessLogTransferFacadeInternal,
) : GetTransferableAccessHistoryUseCase {

  /**
   * firstOrError uses the first export and ignores any later ones. If the export completes without
   * emitting, the stream fails with NoSuchElementException, which doOnError then logs.
   */
  override operator fun invoke(): Observable<AccessLogEmission> =
      accessLogFacadeTransferInternal.exportAccessLogs().firstOrError().flatMapObservable {
        // Each key of the exported map is one access log entry, and its value is that entry's
        // event list. A key whose lookup yields null is sent with an empty event list instead of
        // failing.
        Observable.fromIterable(it.keys).map { accessLog ->
          val accessLogEvents = it[accessLog] ?: emptyList()
          // A missing connection time is sent as 0L. The touch and proximity flags, min/max RSSI
          // and dynamic are fixed values here, not read from the entry.
          AccessLogEmission(
              accessLogId = accessLog.accessLogId,
              deviceName = accessLog.deviceName,
              deviceAddress = accessLog.mac,
              openingData = OpeningData(
                  scannedTime = accessLog.scannedTime.time,
                  connectionTime = accessLog.connectionTime?.time ?: 0L,
                  startOpeningTime = accessLog.startOpeningTime.time,
                  endOpeningTime = accessLog.endOpeningTime.time,
                  debugMark = accessLog.debugMark,
                  success = accessLog.success,
                  incorrectResult = accessLog.incorrectResult,
                  onBackground = accessLog.onBackground,
                  openingType = when (accessLog.openingType) {
                    // This when has no else branch, so it must name every source OpeningType
                    // value; a value added to that type breaks compilation here until it is
                    // mapped.
                    OpeningType.TAP -> TAP
                    OpeningType.TOUCH -> TOUCH
                    OpeningType.CARD -> CARD
                  }
              ),
              protocol = ProtocolInfo(
                  touchDisabled = false,
                  proximityDisabled = false,
                  algorithmSettings = when (accessLog.algorithmSettings) {
                    AlgorithmSettings.SECURE -> SECURE
                    AlgorithmSettings.DYNAMIC -> DYNAMIC
                    // CONVENIENCE in the source becomes CONVENIENT in the transfer model, and any
                    // value not listed above is sent as ORIGINAL.
                    AlgorithmSettings.CONVENIENCE -> CONVENIENT
                    else -> ORIGINAL
                  },
                  rssi = RssiInfo(
                      minimum = 0,
                      maximum = 0,
                      mean = accessLog.rssiMean,
                      variance = accessLog.rssiVariance,
                      threshold = RssiThreshold(
                          value = accessLog.rssiThreshold,
                          dynamic = false,
                      ),
                      newAlgorithmEnabled = accessLog.newRssiAlgorithmUsed,
                  ),
                  numberOfSteps = accessLog.numberOfSteps,
                  movement = accessLog.movement,
                  timeToHit = accessLog.timeToHit,
              ),
              state = accessLog.state.name,
              accessLogEvents = accessLogEvents.map { event ->
                AccessLogEvent(
                    eventId = event.accessLogEventId,
                    time = event.time.time,
                    state = event.state.name,
                )
              }
          )
        }
      }.doOnNext {
        // Runs once per mapped entry, before the subscriber receives it; an entry with three
        // events is logged as "with 3 events in total".
        logger.d(
            TAG,
            "Sending access log entry '${it.state}' for device " +
              "'${it.deviceName}/${it.deviceAddress}' (with ${it.accessLogEvents.size} " +
              "events in total) from the MK app as part of the MK Data Transfer process " +
              "to the My2N app.",
        )
      }.doOnSubscribe {
        // Logged once for each subscription.
        logger.i(TAG, "Started sending all access logs.")
      }.doOnError {
        // Receives failures from the export, the empty-export case of firstOrError and any
        // exception thrown while mapping an entry; no further entries are emitted after it.
        logger.e(TAG, "Failed while sending all access logs.", it)
      }.doOnComplete {
        // Reached only after every key has been mapped and emitted without error.
        logger.i(TAG, "Completed sending all access logs.")
      }

  companion object {
    private const val TAG = "GetMkTransferAccessHistoryHandler"
  }
}
