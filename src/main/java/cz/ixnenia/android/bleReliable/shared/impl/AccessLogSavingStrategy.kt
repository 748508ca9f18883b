/*
 * Builds an access log for one opening attempt and persists it. openingStart must run first: it
 * puts a fresh AccessLog and an empty event list on the shared PendingAccessLog. addAccessLogEvent
 * then appends timestamped state events. saveAccessLog appends the final state event and, once the
 * device lookup emits, fills the log's result fields and publishes opening data. It then saves the
 * log and saves each event with the returned id on the io scheduler.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.AccessLogStrategy
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

internal class AccessLogSavingStrategy(
    private val accessLogFacadeInternal: IAccessLogFacadeInternal,
    private val deviceFacade: IDeviceFacade,
    private val openingDataManager: IOpeningDataManager
) :
    AccessLogStrategy {

    /**
     * Resolves to the runtime class's simple name and is used as the log tag.
     */
    private val TAG = this::class.java.simpleName

    override fun openingStart(
        pendingAccessLog: AccessLogManager.PendingAccessLog, mac: String,
        openingType: OpeningType, name: String, debugMark: String
    ) {
        pendingAccessLog.accessLog = AccessLog(null).apply {
            this.mac = mac
            this.startOpeningTime = Date()
            this.openingType = openingType
            this.deviceName = name
            this.debugMark = debugMark
        }
        // Replacing the list means events left from an earlier attempt on the same pending object
        // are not carried into this log.
        pendingAccessLog.accessLogEvents = mutableListOf()
    }

    override fun addAccessLogEvent(
        pendingAccessLog: AccessLogManager.PendingAccessLog,
        state: State
    ) {
        pendingAccessLog.accessLogEvents.add(AccessLogEvent().apply {
            this.state = state
            this.time = Date()
        })
    }

    override fun saveAccessLog(
        pendingAccessLog: AccessLogManager.PendingAccessLog,
        state: State, success: Boolean, appOnBackground: Boolean
    ) {
        val accessLogEvents = pendingAccessLog.accessLogEvents
        val accessLog = pendingAccessLog.accessLog
        // Captured before the asynchronous chain starts, so endOpeningTime reflects when saving
        // was requested rather than when the device lookup completes.
        val endTime = Date()
        // The final event is appended even when no log exists, but in that case nothing is
        // persisted.
        accessLogEvents.add(AccessLogEvent().apply {
            time = Date()
            this.state = state
        })

        // A null log means openingStart never ran for this pending object, so the save is skipped.
        if (accessLog != null) {
            // Copying the list fixes which events get the log id and are saved, even if the live
            // list changes later.
            val savedEvents = accessLogEvents.toList()
            // The device value is not read; it only gates the save, which waits until getDevice
            // emits.
            deviceFacade.getDevice(accessLog.mac).flatMapCompletable { device ->
                accessLog.state = state
                accessLog.success = success
                accessLog.endOpeningTime = endTime
                accessLog.scannedTime = pendingAccessLog.scannedTime
                accessLog.connectionTime = pendingAccessLog.connectionTime
                accessLog.onBackground = appOnBackground
                openingDataManager.publishOpeningData(
                    accessLog,
                    pendingAccessLog.rssiRecords,
                    pendingAccessLog.movementData
                )
                // The log is saved first, its events are then saved with the returned log id
                return@flatMapCompletable accessLogFacadeInternal.save(accessLog)
                    .flatMapObservable { accessLogId ->
                        savedEvents.forEach { accessLogEvent ->
                            accessLogEvent.accessLogId = accessLogId
                        }
                        Observable.fromIterable(savedEvents)
                    }.flatMapCompletable { accessLogEvent ->
                        accessLogFacadeInternal.save(accessLogEvent)
                    }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    BleLogger.d(TAG, "Access log saved, mac: ${accessLog.mac}, name: ${accessLog.newRssiAlgorithmUsed}, success: ${accessLog.success}, state: ${accessLog.state}")
                }, {
                    // Failures from the lookup or any save are only logged, with no retry.
                    BleLogger.e(TAG, it)
                })
        }
    }
}
