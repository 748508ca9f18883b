/*
 * Gates BLE scanning on phone movement. Accelerometer readings feed a step detector, and each step
 * re-arms an RxJava debounce. When the idle timeout passes without a step, the quiet period pauses
 * scanning, and steps resume it once the step counter's threshold is passed. Sensor events arrive
 * on a dedicated HandlerThread. scanningState is read by the non-saving strategy when switching
 * over, and thresholds and timeout are loaded from and saved to SchedulerPreferences.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBatterySaverSettings

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Power saving scheduling strategy. Does not scan until it detects that the Android device is
 * moving.
 *
 * This strategy uses a step detector on the accelerometer to monitor owner's movement. When
 * scanning is paused and enough steps are detected, scanning is started again; it is paused
 * when no step is detected for the idle timeout.
 */
class SavingSchedulingStrategy(context: Context, startScanning: () -> Unit, stopScanning: () -> Unit)
    : SchedulingStrategy(startScanning, stopScanning), SensorEventListener, StepListener, IBatterySaverSettings {

    private var sensorThread: HandlerThread? = null
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // not necessary to handle
    }

    /**
     * Subscription of the idle countdown; null while no countdown runs.
     */
    private var triggerSleepDisposable: Disposable? = null
    private val preferences = SchedulerPreferences(context)
    private val TAG = this::class.java.simpleName
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val stepDetector = SimpleStepDetector(preferences.stepDetectionThreshold).apply { registerListener(this@SavingSchedulingStrategy) }
    private val stepCounter = StepCounter(preferences.activeAfterSteps)
    /**
     * Read when the countdown is subscribed, so a new value applies from the next
     * createIdleCountdown call.
     */
    private var idleTimeout = preferences.idleAfter
    private val triggerSleepSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * PAUSED means stopped for idleness and resumable by steps; STOPPED means stopped by onStop or
     * left off on activation.
     */
    var scanningState = State.STOPPED
        private set


    /**
     * This is only used for detecting Accelerometer sensor fails.
     */
    private val debugAccelerometerAliveSubject = PublishSubject.create<Unit>()

    init {
        // Logs an error whenever one second passes after the last accelerometer event, including
        // after the listener is unregistered.
        debugAccelerometerAliveSubject.debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(
                        {
                            BleLogger.e(TAG, "Accelerometer was not detected for 1s!!!")
                        },
                        {
                            BleLogger.e(TAG, it)
                        }
                )
    }

    override fun onStart() {
        when (scanningState) {
            // From STOPPED or STARTED the sensor listener and countdown are set up again and
            // scanning begins; from PAUSED nothing changes.
            State.STOPPED, State.STARTED -> {
                BleLogger.i(TAG, "Saving strategy started")
                startSchedulerSpecificFunctions()
                startScan()
            }
            State.PAUSED -> {
                BleLogger.i(TAG, "Saving strategy staying paused")
            }
        }


    }

    private fun startSchedulerSpecificFunctions() {
        registerSensorListener()
        createIdleCountdown()
    }

    private fun createIdleCountdown() {
        BleLogger.i(TAG, "Creating idle countdown")
        // Disposing the old subscription first keeps a single timer, so only one pause can fire.
        triggerSleepDisposable?.dispose()
        triggerSleepDisposable = triggerSleepSubject
                .doOnNext {
                    BleLogger.i(TAG, "Emission before debounce")
                }
                .debounce(idleTimeout, TimeUnit.MILLISECONDS)
                .subscribe(
                        {
                            BleLogger.i(TAG, "Stopping scan after debounce")
                            pauseScan()
                        },
                        {
                            it.printStackTrace()
                        }
                )
        // PublishSubject does not replay, so this emission must follow the subscription to start
        // the timer without waiting for a step.
        debounce()
    }

    override fun onStop() {
        BleLogger.i(TAG, "Saving strategy stopped")
        unRegisterSensorListener()
        stopIdleCountdown()
        stopScan()
    }

    private fun startScan() {
        BleLogger.i(TAG, "Saving strategy start scan")
        scanningState = State.STARTED
        startScanning()
    }

    private fun pauseScan() {
        BleLogger.i(TAG, "Saving strategy stop scan")
        scanningState = State.PAUSED
        stopScanning()
    }

    private fun stopScan() {
        BleLogger.i(TAG, "Saving strategy stop scan")
        scanningState = State.STOPPED
        stopScanning()
    }

    /**
     * These setters update the live component and persist the value, which the constructor reads
     * back next time.
     */
    override var idleAfter: Long
        get() = idleTimeout
        set(idleTimeoutMs) {
        idleTimeout = idleTimeoutMs
        preferences.idleAfter = idleTimeoutMs
    }

    override var activeAfterSteps: Int
        get() = stepCounter.necessaryStepCount
        set(stepCount) {
        stepCounter.necessaryStepCount = stepCount
        preferences.activeAfterSteps = stepCount
    }

    override var stepDetectionThreshold: Float
        get() = stepDetector.stepThreshold
        set(threshold) {
        stepDetector.stepThreshold = threshold
        preferences.stepDetectionThreshold = threshold
    }

    private fun stopIdleCountdown() {
        BleLogger.i(TAG, "Stopping idle countdown")
        triggerSleepDisposable?.dispose()
        triggerSleepDisposable = null
    }

    /**
     * Only a switch from the non-saving strategy does anything: a started scheduler gets sensor,
     * countdown and scanning, otherwise scanningState is reset to STOPPED.
     */
    override fun onActivated(previousStrategy: SchedulingStrategy) {
        if(previousStrategy is NonSavingSchedulingStrategy) {
            val schedulerState = previousStrategy.schedulerState
            if (schedulerState == State.STARTED) {
                startSchedulerSpecificFunctions()
                startScan()
            } else {
                scanningState = State.STOPPED
            }
        }
    }

    /**
     * Leaves scanning and scanningState as they are; the non-saving strategy restarts scanning
     * when that state is STOPPED or PAUSED.
     */
    override fun onDeactivated(nextStrategy: SchedulingStrategy) {
        unRegisterSensorListener()
        stopIdleCountdown()

    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            debugAccelerometerAliveSubject.onNext(Unit)
            try {
                stepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2])
            } catch (e: Exception) {
                BleLogger.e(TAG, e)
            }
        }
    }

    override fun step(timeNs: Long) {
        BleLogger.i(TAG, "Step detected")
        // A step resumes only a paused scan, and only once the step counter reports its threshold
        // passed.
        if (scanningState == State.PAUSED && stepCounter.isPastStepThreshold()) {
            BleLogger.i(TAG, "Starting scan due to step detection")
            startScan()
        }
        // Every step, whether or not it resumed scanning, pushes the pause back by a full
        // idleTimeout.
        debounce()
    }

    private fun debounce() {
        BleLogger.i(TAG, "Debouncing")
        triggerSleepSubject.onNext(Unit)
    }

    private fun registerSensorListener() {
        // Unregistering first avoids a double registration and quits the previous thread before a
        // new one is made.
        unRegisterSensorListener()
        val thread = HandlerThread("Sensor thread", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        val handler = Handler(thread.looper)
        sensorThread = thread
        // SENSOR_DELAY_FASTEST requests the highest rate, and the handler puts callbacks on the
        // background thread rather than the main one.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST, handler)
    }

    private fun unRegisterSensorListener() {
        sensorManager.unregisterListener(this)
        sensorThread?.quitSafely()
    }

}
