/*
 * Power-saving scan scheduler that pauses scanning after a stretch with no detected steps and
 * resumes it on a step once the step counter reports its threshold passed. Accelerometer events
 * arrive on a dedicated handler thread and are fed to the step detector, which calls back into
 * step(). Each step pushes into an RxJava subject that is debounced by the idle timeout, so a
 * pause fires only when no step arrives for that long. scanningState separates a pause caused by
 * inactivity from a full stop, and the non-saving strategy reads it on handover. The idle timeout,
 * step count and detection threshold are stored in preferences and exposed through the battery
 * saver settings interface.
 */
package cz.ixnenia.android.ble_reliable.reliable.movement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBatterySaverSettings
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SavingSchedulingStrategy(context: Context, startScanning: () -> Unit, stopScanning: () -> Unit) :
    SchedulingStrategy(startScanning, stopScanning), SensorEventListener,
    StepListener, IBatterySaverSettings {
    /**
     * Thread whose looper delivers accelerometer events; a new one is created on every
     * registration.
     */
    private var sensorThread: HandlerThread? = null
    private var triggerSleepDisposable: Disposable? = null
    private val preferences = SchedulerPreferences(context)
    private val TAG = this.javaClass.simpleName

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val stepDetector = SimpleStepDetector(preferences.getStepDetectionThreshold())
    private val stepCounter = StepCounter(preferences.getActiveAfterSteps())
    /**
     * Read only when the idle countdown is built, so a value set through setIdleAfter takes effect
     * at the next createIdleCountdown call.
     */
    private var idleTimeout: Long = preferences.getIdleAfter()
    private val triggerSleepSubject = PublishSubject.create<Unit>()
    /**
     * PAUSED means stopped by inactivity and resumable by steps; STOPPED means stopped by onStop
     * or by a handover from a stopped scheduler.
     */
    var scanningState: State = State.STOPPED
        private set

    private val debugAccelerometerAliveSubject = PublishSubject.create<Unit>()


    init {
        stepDetector.registerListener(this)

        // Liveness check: each accelerometer event restarts a one-second debounce, so the error is
        // logged only after a full second with no events.
        debugAccelerometerAliveSubject.debounce(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(
                {
                    BleLogger.e(TAG, "Accelerometer was not detected for 1s!!!")
                },
                { throwable: Throwable ->
                    BleLogger.e(TAG, throwable)
                }
            )
    }

    private fun startSchedulerSpecificFunctions() {
        registerSensorListener()
        createIdleCountdown()
    }

    /**
     * Disposing the old subscription first keeps a single countdown alive. The closing debounce()
     * starts the timer at once, so a device that never moves is paused after idleTimeout even
     * though no step arrives.
     */
    private fun createIdleCountdown() {
        BleLogger.i(TAG, "Creating idle countdown")
        triggerSleepDisposable?.dispose()
        triggerSleepDisposable = triggerSleepSubject
            .doOnNext {
                BleLogger.i(TAG, "Emission before debounce")
            }
            .debounce(idleTimeout, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    BleLogger.i(TAG, "Stopping scan after debounce")
                    pauseScan()
                },
                { it.printStackTrace() })
        debounce()
    }

    override fun onStart() {
        // STARTED is handled like STOPPED, so sensors and the countdown are set up again; PAUSED
        // leaves the scan off until a step wakes it.
        if (scanningState == State.STOPPED || scanningState == State.STARTED) {
            BleLogger.i(TAG, "Saving strategy started")
            startSchedulerSpecificFunctions()
            startScan()
        } else if (scanningState == State.PAUSED) {
            BleLogger.i(TAG, "Saving strategy staying paused")
            //I'm staying paused
        }
    }

    override fun onStop() {
        BleLogger.i(TAG, "Saving strategy stopped")
        unRegisterSensorListener()
        stopIdleCountdown()
        stopScan()
    }

    /**
     * Synchronized so that the state change and its callback stay paired when the countdown thread
     * pausing races the sensor thread starting.
     */
    @Synchronized
    private fun startScan() {
        BleLogger.i(TAG, "Saving strategy start scan")
        scanningState = State.STARTED
        startScanning.invoke()
    }

    @Synchronized
    private fun pauseScan() {
        BleLogger.i(TAG, "Saving strategy stop scan")
        scanningState = State.PAUSED
        stopScanning.invoke()
    }

    @Synchronized
    private fun stopScan() {
        BleLogger.i(TAG, "Saving strategy stop scan")
        scanningState = State.STOPPED
        stopScanning.invoke()
    }

    override fun setIdleAfter(idleTimeoutMs: Long) {
        idleTimeout = idleTimeoutMs
        preferences.setIdleAfter(idleTimeoutMs)
    }

    override fun setActiveAfterSteps(stepCount: Int) {
        stepCounter.setNecessaryStepCount(stepCount)
        preferences.setActiveAfterSteps(stepCount)
    }

    override fun setStepDetectionThreshold(threshold: Float) {
        stepDetector.setStepThreshold(threshold)
        preferences.setStepDetectionThreshold(threshold)
    }

    override fun getIdleAfter(): Long {
        return idleTimeout
    }

    override fun getActiveAfterSteps(): Int {
        return stepCounter.getNecessaryStepCount()
    }

    override fun getStepDetectionThreshold(): Float {
        return stepDetector.getStepThreshold()
    }

    private fun stopIdleCountdown() {
        BleLogger.i(TAG, "Stopping idle countdown")
        triggerSleepDisposable?.dispose()
        triggerSleepDisposable = null
    }

    /**
     * If the non-saving strategy was running, sensors and countdown are set up and scanning
     * restarted; otherwise the state is marked STOPPED so a later onStart goes through the full
     * start path.
     */
    override fun onActivated(previousStrategy: SchedulingStrategy) {
        if (previousStrategy is NonSavingSchedulingStrategy) {
            if (previousStrategy.schedulerState == State.STARTED) {
                startSchedulerSpecificFunctions()
                startScan()
            } else {
                scanningState = State.STOPPED
            }
        }
    }

    /**
     * Only sensors and countdown are torn down; the scan itself is left as it is for the incoming
     * strategy to handle.
     */
    override fun onDeactivated(previousStrategy: SchedulingStrategy) {
        unRegisterSensorListener()
        stopIdleCountdown()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Runs on the sensor thread. Detector exceptions are logged rather than thrown out of the
     * sensor callback.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            debugAccelerometerAliveSubject.onNext(Unit)
            try{
            stepDetector.updateAccel(
                event.timestamp, event.values[0],
                event.values[1],
                event.values[2]
            )
            }catch (e : Exception){
                BleLogger.e(TAG, e )
            }
        }
    }

    /**
     * The resume check holds the same lock as the scan state changes. Every step, whether or not
     * it resumes scanning, restarts the idle countdown.
     */
    override fun step(timeNs: Long) {
        BleLogger.i(TAG, "Step detected")
        synchronized(this) {
            if (scanningState == State.PAUSED && stepCounter.isPastStepThreshold()) {
                BleLogger.i(TAG, "Starting scan due to step detection")
                startScan()
            }
        }
        debounce()
    }

    private fun debounce() {
        BleLogger.i(TAG, "Debouncing")
        triggerSleepSubject.onNext(Unit)
    }

    /**
     * Register for sensor updates.
     */
    private fun registerSensorListener() {
        // Unregistering first avoids a double registration and quits the previous thread before a
        // new one replaces it.
        unRegisterSensorListener()
        val handlerThread = HandlerThread("Sensor thread", Thread.MAX_PRIORITY)
        handlerThread.start()
        val looper = handlerThread.looper
        val handler = Handler(looper)
        this.sensorThread = handlerThread
        sensorManager.registerListener(
            this,
            accelerometer,
            SensorManager.SENSOR_DELAY_FASTEST, handler
        )
    }

    private fun unRegisterSensorListener() {
        sensorManager.unregisterListener(this)
        // quitSafely lets sensor events already queued on the looper finish before the thread
        // stops.
        sensorThread?.quitSafely()
    }
}
