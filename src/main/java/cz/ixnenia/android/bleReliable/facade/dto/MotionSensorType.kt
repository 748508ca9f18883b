/*
 * Tells which kind of motion sensor produced a MotionSensorRecord.
 */
package cz.ixnenia.android.bleReliable.facade.dto

enum class MotionSensorType {
	ACCELEROMETER, GYROSCOPE,
}
