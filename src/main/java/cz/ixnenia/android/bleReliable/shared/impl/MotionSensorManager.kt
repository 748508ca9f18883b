/*
 * Turns the device's default accelerometer and gyroscope into two Rx streams of MotionSensorValue.
 * Subscribing to either stream registers that sensor's listener with SensorManager. Each
 * SensorEvent the listener receives is stamped with a wall-clock time and pushed into the matching
 * PublishSubject. A per-sensor subscriber count, changed only while holding the manager's monitor,
 * unregisters the listener once the last subscription is disposed. If the device lacks a sensor,
 * its stream stays silent, because both tracking methods skip a null sensor.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import cz.ixnenia.android.bleReliable.shared.IMotionSensorManager
import cz.ixnenia.android.bleReliable.shared.MotionSensorValue
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date

/**
 * Manager for the accelerometer and gyroscope.
 */
class MotionSensorManager(context: Context) : IMotionSensorManager {

    private val sensorManager: SensorManager
    private val accelometerSensor: Sensor?
    internal val accelerometerPublishSubject: PublishSubject<MotionSensorValue> = PublishSubject.create()
    override val accelerometerObservable: Observable<MotionSensorValue>
    private var accelerometerSubscriberCount = 0

    private val gyroscopeSensor: Sensor?
    internal val gyroscopePublishSubject: PublishSubject<MotionSensorValue> = PublishSubject.create()
    override val gyroscopeObservable: Observable<MotionSensorValue>
    private var gyroscopeSubscriberCount = 0

    private val accelometerListener: AccelometerListener by lazy {
        AccelometerListener()
    }

    private val gyroscopeListener: GyroscopeListener by lazy {
        GyroscopeListener()
    }

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        gyroscopeSensor = sensorManager
            .getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        accelometerSensor = sensorManager
            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // Every new subscriber calls startTrackingSensor, which unregisters before registering, so
        // the listener stays registered once however many subscribers there are. The count only
        // decides when to stop.
        accelerometerObservable = accelerometerPublishSubject.doOnSubscribe {
            synchronized(this@MotionSensorManager) {
                startTrackingSensor(accelometerSensor, accelometerListener)
                accelerometerSubscriberCount++
            }
        }.doOnDispose {
            synchronized(this@MotionSensorManager) {
                accelerometerSubscriberCount--
                if (accelerometerSubscriberCount == 0) {
                    stopTrackingSensor(accelometerSensor, accelometerListener)
                }
            }
        }

        gyroscopeObservable = gyroscopePublishSubject.doOnSubscribe {
            synchronized(this@MotionSensorManager) {
                startTrackingSensor(gyroscopeSensor, gyroscopeListener)
                gyroscopeSubscriberCount++
            }
        }.doOnDispose {
            synchronized(this@MotionSensorManager) {
                gyroscopeSubscriberCount--
                if (gyroscopeSubscriberCount == 0) {
                    stopTrackingSensor(gyroscopeSensor, gyroscopeListener)
                }
            }
        }
    }

    /**
     * Register listener for sensor data reporting.
     */
    private fun startTrackingSensor(sensor: Sensor?, listener: SensorEventListener) {
        sensor?.let {
            sensorManager.unregisterListener(listener)
            // The sampling period is in microseconds, so 200000 asks for about one event every 200
            // ms (5 Hz), which Android treats as a hint.
            sensorManager.registerListener(listener, it, SAMPLING_PERIOD_US)
        }
    }

    /**
     * Unregister listener from sensor data reporting.
     */
    private fun stopTrackingSensor(sensor: Sensor?, listener: SensorEventListener) {
        sensor?.let {
            sensorManager.unregisterListener(listener)
        }
    }

    private inner class AccelometerListener : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            val motionSensorValue = createMotionSensorValue(event)
            accelerometerPublishSubject.onNext(motionSensorValue)
        }

        /**
         * Accuracy changes are ignored; only sensor values are forwarded.
         */
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    private inner class GyroscopeListener : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            val motionSensorValue = createMotionSensorValue(event)
            gyroscopePublishSubject.onNext(motionSensorValue)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * Treats event.timestamp as nanoseconds on the elapsedRealtimeNanos clock. The event's age on
     * that clock is subtracted from System.currentTimeMillis to get a wall-clock Date. Example: an
     * event 30,000,000 ns old, if nanosToMillis yields 30, read when the wall clock shows
     * 1,000,000 ms gets a Date of 999,970 ms. Values 0 to 2 are the x, y and z axes.
     */
    private fun createMotionSensorValue(event: SensorEvent): MotionSensorValue {
        val currentTime = System.currentTimeMillis()
        val realTime = SystemClock.elapsedRealtimeNanos()
        val realTimeDiff = realTime - event.timestamp
        val realTimeDiffMillis = TimeUtil.nanosToMillis(realTimeDiff)

        return MotionSensorValue(event.values[0], event.values[1], event.values[2], Date(currentTime - realTimeDiffMillis))
    }

    companion object {
        private const val SAMPLING_PERIOD_US = 200000
    }
}
