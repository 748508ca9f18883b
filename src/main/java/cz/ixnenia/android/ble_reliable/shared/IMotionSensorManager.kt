/*
 * Exposes accelerometer and gyroscope readings as RxJava streams of MotionSensorValue samples.
 */
package cz.ixnenia.android.ble_reliable.shared

import io.reactivex.rxjava3.core.Observable

interface IMotionSensorManager {
    fun getAccelerometerObservable(): Observable<MotionSensorValue>
    fun getGyroscopeObservable(): Observable<MotionSensorValue>
}
