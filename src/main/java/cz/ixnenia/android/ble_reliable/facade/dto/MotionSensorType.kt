/*
 * Distinguishes accelerometer samples from gyroscope samples in MotionSensorRecord.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

enum class MotionSensorType {
    ACCELEROMETER,
    GYROSCOPE
}
