/*
 * Sensor combinations a device offers, as picked by MotionSensorManager.getMotionSensorType.
 */
package cz.ixnenia.android.ble_reliable.shared

enum class MotionAlgorithmType {
    ACCELEROMETER_GYRO,
    ACCELEROMETER,
    NONE
}
