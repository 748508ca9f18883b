/*
 * One motion sample: three axis values plus a formatted time.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto

data class MotionSensorDateTimeDto(val x: Float, val y: Float, val z: Float, val dateTime: String)
