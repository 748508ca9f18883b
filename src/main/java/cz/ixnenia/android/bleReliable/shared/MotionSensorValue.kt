/*
 * One three-axis motion sensor sample with its capture time.
 */
package cz.ixnenia.android.bleReliable.shared

import java.util.Date

data class MotionSensorValue(val x: Float, val y: Float, val z: Float, val date: Date)
