/*
 * Broadcasts opening debug data. Each publishOpeningData call bundles the access log with optional
 * RSSI and motion records into an AccessLogDebugData and emits it on a PublishSubject exposed as
 * accessLogOpeningData.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class OpeningDataManager : IOpeningDataManager {

    override val accessLogOpeningData: Observable<AccessLogDebugData>
        get() = openingDataPublishSubject

    private val openingDataPublishSubject = PublishSubject.create<AccessLogDebugData>()

    override fun publishOpeningData(
        accessLog: AccessLog,
        rssiRecords: List<IRssiCalculator.RssiRecord>?,
        movementData: List<MotionSensorRecord>?
    ) {
        // Nothing is buffered, so data published before anyone subscribes is lost. Null lists are
        // passed through unchanged.
        openingDataPublishSubject.onNext(AccessLogDebugData(accessLog, rssiRecords, movementData))
    }
}
