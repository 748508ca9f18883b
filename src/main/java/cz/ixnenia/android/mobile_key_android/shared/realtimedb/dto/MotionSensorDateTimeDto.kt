/*
 * Motion sample with axis values and a preformatted time string.
 */
package cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto

data class MotionSensorDateTimeDto(
    val x: Float,
    val y: Float,
    val z: Float,
    val dateTime: String
)
