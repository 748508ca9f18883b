/*
 * Publishes debug data for a finished access log with its RSSI and motion records, either of which
 * may be null, and streams the resulting AccessLogDebugData to observers.
 */
package cz.ixnenia.android.bleReliable.shared

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import io.reactivex.rxjava3.core.Observable

interface IOpeningDataManager {

    val accessLogOpeningData: Observable<AccessLogDebugData>

    fun publishOpeningData(
        accessLog: AccessLog,
        rssiRecords: List<IRssiCalculator.RssiRecord>?,
        movementData: List<MotionSensorRecord>?
    )
}
