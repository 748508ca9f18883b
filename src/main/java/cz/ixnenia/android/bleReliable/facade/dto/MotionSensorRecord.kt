/*
 * Holds one timestamped three-axis motion reading, tagged with the kind of sensor it came from.
 */
package cz.ixnenia.android.bleReliable.facade.dto

import cz.ixnenia.android.bleReliable.shared.MotionSensorValue
import java.util.Date

data class MotionSensorRecord(val x: Float, val y: Float, val z: Float, val date: Date, val motionSensorType: MotionSensorType) {

    /**
     * Copies x, y, z and date from a MotionSensorValue and attaches the given sensor type.
     */
    constructor(motionSensorValue: MotionSensorValue, motionSensorType: MotionSensorType)
            : this(motionSensorValue.x, motionSensorValue.y, motionSensorValue.z, motionSensorValue.date, motionSensorType)
}
