/*
 * Streams gyroscope and accelerometer readings into a subject supplied by the caller, each tagged
 * with its sensor type and a wall-clock time. startTracking registers one lazily created listener
 * per present sensor, and stopTracking removes them. Every event passes through
 * createMotionSensorValue and then onNext.
 */
package cz.ixnenia.android.ble_reliable.shared

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import io.reactivex.subjects.Subject
import java.util.Date

class MotionSensorManager(context: Context, private val motionSensorValueSubject: Subject<MotionSensorValue>) {

    // Trieda používaná na získavanie hodnôt gyroskopu a akcelerometra

    companion object{
        /**
         * Sampling period in microseconds: 200000 µs is 200 ms, about five readings per second for
         * each sensor.
         */
        private const val SAMPLING_PERIOD_US = 200000
    }

    private val TAG = javaClass.simpleName

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Null when the device lacks the sensor; every later use guards it with ?.let or a null test.
     */
    val gyroscopeSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    val accelometerSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private fun createMotionSensorValue(event: SensorEvent, motionSensorType: MotionSensorType): MotionSensorValue {
        val timeNow = System.currentTimeMillis() // Aktuálny čas

        val eventNano = event.timestamp // Čas vzniku eventu v nanos
        val nowNano = SystemClock.elapsedRealtimeNanos() // (Ten istý clock, ktorý mal eventNano) aktuálny čas v nanos
        // event.timestamp and elapsedRealtimeNanos use the same boot-time clock, so their
        // difference is the event's age. Subtracting that age from the wall clock dates the
        // reading when it was sensed, not when it was handled.
        val deltaMillis = TimeUtil.nanosToMillis(nowNano - eventNano)
        val eventTime = Date(timeNow - deltaMillis)

        // Only the first three values, the x, y and z axes, are kept.
        return MotionSensorValue(
            event.values[0],
            event.values[1],
            event.values[2],
            motionSensorType,
            eventTime
        )
    }

    val accelometerListener by lazy {
        object: SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val motionSensorValue = createMotionSensorValue(event, MotionSensorType.ACCELEROMETER)
                // Both listeners feed this one subject, so the two sensors' readings arrive
                // interleaved.
                motionSensorValueSubject.onNext(motionSensorValue)


            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }
    }

    val gyroscopeListener by lazy {
        object: SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val motionSensorValue = createMotionSensorValue(event, MotionSensorType.GYROSCOPE)
                motionSensorValueSubject.onNext(motionSensorValue)
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }
    }

    fun startTracking(){
        gyroscopeSensor?.let {
            // Unregistering first stops repeated startTracking calls from registering the same
            // listener twice.
            sensorManager.unregisterListener(gyroscopeListener)
            sensorManager.registerListener(gyroscopeListener, it, SAMPLING_PERIOD_US)
        }

        accelometerSensor?.let {
            sensorManager.unregisterListener(accelometerListener)
            sensorManager.registerListener(accelometerListener, it, SAMPLING_PERIOD_US)
        }

    }

    fun stopTracking(){
        gyroscopeSensor?.let {
            sensorManager.unregisterListener(gyroscopeListener)
        }

        accelometerSensor?.let {
            sensorManager.unregisterListener(accelometerListener)
        }
    }


    /**
     * A gyroscope without an accelerometer still yields NONE.
     */
    fun getMotionSensorType(): MotionAlgorithmType {

        if (accelometerSensor != null && gyroscopeSensor != null){
            return MotionAlgorithmType.ACCELEROMETER_GYRO
        }

        if (accelometerSensor != null){
            return MotionAlgorithmType.ACCELEROMETER
        }

        return MotionAlgorithmType.NONE
    }

}
