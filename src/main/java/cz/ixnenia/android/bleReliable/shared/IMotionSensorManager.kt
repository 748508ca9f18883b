/*
 * Streams of accelerometer and gyroscope readings as timestamped MotionSensorValue.
 */
package cz.ixnenia.android.bleReliable.shared

import io.reactivex.rxjava3.core.Observable

interface IMotionSensorManager {
    val accelerometerObservable: Observable<MotionSensorValue>
    val gyroscopeObservable: Observable<MotionSensorValue>
}
