/*
 * Bundles one opening: the MAC string, its time, and the RSSI records and motion readings
 * collected for it.
 */
package cz.ixnenia.android.ble_reliable.shared.dto

import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator
import java.util.Date

data class OpeningData(
    val mac: String,
    val dateTime: Date,
    val rssiValues: List<IRssiCalculator.RssiRecord>,
    val motionSensorValues: List<MotionSensorValue>
)
