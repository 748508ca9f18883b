/*
 * Records one accelerometer or gyroscope sample with its three axes and timestamp.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue

import java.util.Date

data class MotionSensorRecord(
    val x: Float,
    val y: Float,
    val z: Float,
    val date: Date,
    val motionSensorType: MotionSensorType
) {
    /**
     * Takes the axes and date from a MotionSensorValue, with the sensor type supplied separately.
     */
    constructor(
        motionSensorValue: MotionSensorValue,
        motionSensorType: MotionSensorType
    ) : this(
        motionSensorValue.x,
        motionSensorValue.y,
        motionSensorValue.z,
        motionSensorValue.date,
        motionSensorType
    )
}
