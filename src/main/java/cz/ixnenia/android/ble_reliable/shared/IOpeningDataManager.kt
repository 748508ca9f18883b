package cz.ixnenia.android.ble_reliable.shared

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator

import io.reactivex.rxjava3.core.Observable

/**
 * Represents data captured while opening the door and while calculating the motion.
 */
interface IOpeningDataManager {

    /**
     * Publishes opening data of the given access log.
     */
    fun publishOpeningData(
        accessLog: AccessLog,
        rssiRecords: List<IRssiCalculator.RssiRecord>,
        movementData: List<MotionSensorRecord>
    )

    /**
     * Retrieves published opening data
     */
    fun getAccessLogOpeningData(): Observable<AccessLogDebugData>
}
