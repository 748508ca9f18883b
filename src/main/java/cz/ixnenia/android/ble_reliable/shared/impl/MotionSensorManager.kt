/*
 * Exposes the device accelerometer and gyroscope as RxJava streams of MotionSensorValue and
 * registers each hardware listener only while its stream is subscribed. Each stream wraps a
 * PublishSubject. Subscribing registers the sensor's listener with SensorManager and raises a
 * counter. Disposing lowers the counter and unregisters the listener at zero. The listeners turn
 * each SensorEvent into x, y, z values plus a wall-clock Date and push it into the matching
 * subject. Both counters are guarded by the manager instance's monitor.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock

import cz.ixnenia.android.ble_reliable.shared.IMotionSensorManager
import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date

internal class MotionSensorManager constructor(context: Context) : IMotionSensorManager {

    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * These subjects are hot: a subscriber receives only samples emitted after it subscribes, and
     * nothing is replayed.
     */
    internal val accelerometerPublishSubject: PublishSubject<MotionSensorValue> = PublishSubject.create()
    internal val gyroscopePublishSubject: PublishSubject<MotionSensorValue> = PublishSubject.create()

    /**
     * getDefaultSensor returns null on devices without that sensor. Start and stop then do
     * nothing, so the matching stream never emits.
     */
    val gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    val accelometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var accelerometerSubscriberCount: Int = 0

    /**
     * This runs for every subscriber, not just the first. startTrackingSensor unregisters before
     * it registers, so repeated subscribes still leave a single registration.
     */
    private val accelerometerObservable = accelerometerPublishSubject.doOnSubscribe {
        synchronized(this@MotionSensorManager) {
            startTrackingSensor(accelometerSensor, accelometerListener)
            accelerometerSubscriberCount += 1
        }
    }.doOnDispose {
        synchronized(this@MotionSensorManager) {
            accelerometerSubscriberCount -= 1
            // The listener is removed only when the last subscriber disposes. With two
            // subscribers, disposing one leaves the sensor running.
            if (accelerometerSubscriberCount == 0) {
                stopTrackingSensor(accelometerSensor, accelometerListener)
            }
        }
    }

    private var gyroscopeSubscriberCount: Int = 0
    private val gyroscopeObservable = gyroscopePublishSubject.doOnSubscribe {
        synchronized(this@MotionSensorManager) {
            startTrackingSensor(gyroscopeSensor, gyroscopeListener)
            gyroscopeSubscriberCount += 1
        }
    }.doOnDispose {
        synchronized(this@MotionSensorManager) {
            gyroscopeSubscriberCount -= 1
            if (gyroscopeSubscriberCount == 0) {
                stopTrackingSensor(gyroscopeSensor, gyroscopeListener)
            }
        }
    }

    private fun startTrackingSensor(sensor: Sensor?, listener: SensorEventListener) {
        sensor?.also {
            // Unregistering first keeps a repeated subscribe from stacking a duplicate
            // registration of the same listener.
            sensorManager.unregisterListener(listener)
            sensorManager.registerListener(listener, sensor, SAMPLING_PERIOD_US)
        }
    }

    private fun stopTrackingSensor(sensor: Sensor?, listener: SensorEventListener) {
        sensor?.also {
            sensorManager.unregisterListener(listener)
        }
    }


    override fun getAccelerometerObservable(): Observable<MotionSensorValue> {
        return accelerometerObservable
    }

    override fun getGyroscopeObservable(): Observable<MotionSensorValue> {
        return gyroscopeObservable
    }

    /**
     * The listener is created lazily on first access, which is the first accelerometer
     * subscription. Accuracy changes are dropped and never reach subscribers.
     */
    val accelometerListener: SensorEventListener by lazy {
        object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                //ignore
            }

            override fun onSensorChanged(event: SensorEvent) {
                val value = createMotionSensorValue(event)
                accelerometerPublishSubject.onNext(value)
            }
        }
    }

    val gyroscopeListener: SensorEventListener by lazy {
        object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                //ignore
            }

            override fun onSensorChanged(event: SensorEvent) {
                val value = createMotionSensorValue(event)
                gyroscopePublishSubject.onNext(value)
            }
        }
    }

    /**
     * SensorEvent.timestamp is treated as nanoseconds on the elapsedRealtimeNanos clock. The
     * sample's age on that clock goes through TimeUtil.nanosToMillis and is subtracted from
     * System.currentTimeMillis, so the Date reflects when the sample was taken rather than when it
     * was handled. Only values[0] to values[2] are read.
     */
    private fun createMotionSensorValue(event: SensorEvent): MotionSensorValue {
        val msNow = System.currentTimeMillis()

        val deltaNanos = SystemClock.elapsedRealtimeNanos() - event.timestamp
        val deltaMillis = TimeUtil.nanosToMillis(deltaNanos)
        val eventTime = msNow - deltaMillis
        return MotionSensorValue(event.values[0], event.values[1], event.values[2], Date(eventTime))
    }


    companion object {
        /**
         * The requested sampling period is in microseconds: 200000 µs is one sample every 200 ms,
         * about five per second.
         */
        private const val SAMPLING_PERIOD_US = 200000
    }
}
