/*
 * Records access logs keyed by device MAC: an opening starts a log, state events are added, and a
 * save ends it with a success flag. addOpeningData attaches RSSI and motion measurements together
 * with the algorithm settings and RSSI statistics used. It also takes connect, disconnect and scan
 * notifications and exposes a changeable log limit.
 */
package cz.ixnenia.android.bleReliable.shared

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import io.reactivex.rxjava3.core.Observable

interface IAccessLogManager {

    /**
     * Emits the limit set through changeAccessLogLimit.
     */
    val accessLogLimit: Observable<Int>

    fun openingStart(mac: String, type: OpeningType, name: String)

    fun addAccessLogEvent(mac: String, state: State)

    fun saveAccessLog(mac: String, state: State, success: Boolean)

    /**
     * Carries the raw RSSI and motion records together with their derived values (movement, steps,
     * time to hit, mean, variance, threshold) for the same device.
     */
    fun addOpeningData(
        mac: String,
        rssiRecords: List<IRssiCalculator.RssiRecord>,
        movementData: List<MotionSensorRecord>,
        movement: Double,
        numberOfSteps: Int,
        timeToHit: Double,
        algorithmSettings: AlgorithmSettings,
        useNewRssiAlgorithm: Boolean,
        rssiMean: Double,
        rssiVariance: Double,
        rssiThreshold: Double
    )

    fun changeAccessLogLimit(value: Int)

    fun deviceConnected(mac: String)

    fun deviceDisconnected(mac: String)

    fun deviceScanned(mac: String)
}
