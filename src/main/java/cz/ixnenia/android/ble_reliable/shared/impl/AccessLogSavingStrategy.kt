/*
 * Records one opening attempt in a PendingAccessLog and then saves it. openingStart creates the
 * AccessLog and an empty event list. addAccessLogEvent appends state events stamped with the
 * current time. saveAccessLog adds a final event, fills in the outcome fields, publishes the
 * opening data, and then saves the log followed by its events on the IO scheduler. If openingStart
 * never ran and accessLog is null, the final event is still appended but nothing is published or
 * saved.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.AccessLogStrategy
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.impl.AccessLogManager.PendingAccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

internal class AccessLogSavingStrategy(
    private val accessLogFacadeInternal: IAccessLogFacadeInternal,
    private val deviceFacade: IDeviceFacade,
    private val openingDataManager: IOpeningDataManager
) : AccessLogStrategy {

    private val TAG = javaClass.simpleName

    override fun openingStart(
        pendingAccessLog: PendingAccessLog,
        mac: String,
        openingType: OpeningType,
        name: String,
        debugMark: String
    ) {
        val accessLog = AccessLog().apply {
            this.mac = mac
            startOpeningTime = Date()
            this.openingType = openingType
            deviceName = name
            this.debugMark = debugMark
        }

        // Assigning a fresh log and a new list drops any log and events left from an earlier
        // attempt on the same pending object.
        pendingAccessLog.accessLog = accessLog
        pendingAccessLog.accessLogEvents = mutableListOf()
    }

    override fun addAccessLogEvent(pendingAccessLog: PendingAccessLog, state: State) {
        pendingAccessLog.accessLogEvents.add(AccessLogEvent().apply {
            this.state = state
            this.time = Date()
        })
    }

    override fun saveAccessLog(
        pendingAccessLog: PendingAccessLog,
        state: State,
        success: Boolean,
        appOnBackground: Boolean
    ) {
        val accessLogEvents = pendingAccessLog.accessLogEvents
        val accessLog = pendingAccessLog.accessLog
        // The end time is taken when saving is requested, not when the device lookup finishes
        // later on the IO thread.
        val endTime = Date()

        // The final state is always added as the last event, even when there is no log to save.
        accessLogEvents.add(AccessLogEvent().apply {
            time = Date()
            this.state = state
        })

        accessLog?.run {
            // The device that is emitted is never used, so the lookup only gates the save, and a
            // failure here goes to the error callback below.
            deviceFacade.getDevice(mac = mac)
                .flatMapCompletable { device ->
                    accessLog.apply {
                        this.state = state
                        this.success = success
                        endOpeningTime = endTime
                        scannedTime = pendingAccessLog.scannedTime
                        connectionTime = pendingAccessLog.connectionTime
                        onBackground = appOnBackground
                    }

                    // The opening data is published before the save starts, with the RSSI and
                    // movement samples taken from the same pending object.
                    openingDataManager.publishOpeningData(
                        accessLog = accessLog,
                        rssiSamples = pendingAccessLog.rssiRecords,
                        movementData = pendingAccessLog.movementData
                    )

                    // Save the log first, then link and save every event under the returned id
                    accessLogFacadeInternal.save(accessLog)
                        .flatMapObservable { accessLogId ->
                            accessLogEvents.forEach { accessLogEvent ->
                                accessLogEvent.accessLogId = accessLogId
                            }
                            // The events are saved through flatMapCompletable, so each save is
                            // subscribed as it arrives and all of them must finish before the
                            // chain completes.
                            Observable.fromIterable(accessLogEvents)
                        }.flatMapCompletable {
                            accessLogFacadeInternal.save(it)
                        }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        BleLogger.d(TAG, "Access log saved, mac: ${accessLog.mac}, name: ${accessLog.newRssiAlgorithmUsed}, success: ${accessLog.success}, state: ${accessLog.state}")
                    },
                    {
                        // The subscription is fire and forget because its Disposable is not kept,
                        // so a failed save or device lookup is only logged.
                        BleLogger.e(TAG, it)
                    }
                )


        }
    }
}
