/*
 * Declares per-device access log tracking in which every method is keyed by the device mac. An
 * opening is started with its type and name, state events and RSSI and motion measurements with
 * algorithm settings are added, and saveAccessLog records the final state and success flag. Scan,
 * connect and disconnect notifications report each device's connection lifecycle.
 */
package cz.ixnenia.android.ble_reliable.shared

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator

/**
 * Collects access log data of door openings per device.
 */
interface IAccessLogManager {
    fun openingStart(mac: String, openingType: OpeningType, name: String)
    fun addAccessLogEvent(mac: String, state: State)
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

    fun saveAccessLog(mac: String, state: State, success: Boolean)
    fun deviceScanned(mac: String)
    fun deviceConnected(mac: String)
    fun deviceDisconnected(mac: String)
}
