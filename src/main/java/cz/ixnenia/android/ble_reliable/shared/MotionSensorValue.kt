/*
 * Holds one three-axis motion sensor sample with the time it was taken.
 */
package cz.ixnenia.android.ble_reliable.shared

import java.util.Date

data class MotionSensorValue(
    val x: Float,
    val y: Float,
    val z: Float,
    val date: Date
)
