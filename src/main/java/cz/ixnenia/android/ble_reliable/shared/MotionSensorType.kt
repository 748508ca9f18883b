/*
 * Tags each MotionSensorValue with the sensor that produced it.
 */
package cz.ixnenia.android.ble_reliable.shared

enum class MotionSensorType {
    GYROSCOPE,
    ACCELEROMETER
}
