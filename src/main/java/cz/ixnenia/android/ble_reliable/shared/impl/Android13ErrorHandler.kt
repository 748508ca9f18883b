/*
 * Detects repeated connection failures on Android 13 only, and every public method returns at once
 * on other SDK versions. Each MAC's state goes from CONNECTING to CONNECTED, and a device that
 * disappears while still CONNECTING counts as an error. When the global count reaches 10, or one
 * MAC's count reaches 3, and no device is connected, the class emits on errorDetectedObservable
 * and resets the counters. All state changes run inside synchronized(this). connectionInitiated
 * must run before deviceDisappeared, otherwise that MAC's per-device count is not tracked.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import android.os.Build
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class Android13ErrorHandler : IAndroid13ErrorHandler {

    companion object {
        private const val TAG = "Android13ErrorHandler"
        private const val ERROR_THRESHOLD = 10
        private const val INDIVIDUAL_ERROR_THRESHOLD = 3
    }

    private var errorCounter = 0L

    private val errorSubject = PublishSubject.create<Unit>()

    private enum class ConnectionState {
        CONNECTING,
        CONNECTED
    }

    /**
     * A plain HashMap works here because every access happens inside synchronized(this).
     */
    private var devicesConnectionStateMap: MutableMap<String, ConnectionState> = HashMap()
    private var devicesErrorCountMap: MutableMap<String, Int> = ConcurrentHashMap()

    private fun checkIsNotAndroid13(): Boolean {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.TIRAMISU
    }

    override fun resetErrorHandling() {
        if (checkIsNotAndroid13()) {
            return
        }

        synchronized(this) {
            devicesErrorCountMap.clear()
            devicesConnectionStateMap.clear()
            errorCounter = 0L
        }
    }

    override fun connectionInitiated(mac: String) {
        if (checkIsNotAndroid13()) {
            return
        }

        synchronized(this) {
            devicesConnectionStateMap[mac] = ConnectionState.CONNECTING

            // An existing count is kept, so repeated failed attempts on one MAC add up toward
            // INDIVIDUAL_ERROR_THRESHOLD.
            if (!devicesErrorCountMap.contains(mac)) {
                devicesErrorCountMap[mac] = 0
            }
        }
    }

    override fun connectionEstablished(mac: String) {
        if (checkIsNotAndroid13()) {
            return
        }

        synchronized(this) {
            // One successful connection clears the per-device counts of every MAC and the global
            // counter.
            devicesErrorCountMap.clear()
            devicesConnectionStateMap[mac] = ConnectionState.CONNECTED
            errorCounter = 0L
        }
    }

    override fun deviceDisappeared(mac: String) {
        if (checkIsNotAndroid13()) {
            return
        }

        synchronized(this) {
            val previousState = devicesConnectionStateMap.remove(mac)

            // Only a disappearance while CONNECTING counts as an error, and the entry is removed
            // whatever its state was.
            if (previousState == null || previousState == ConnectionState.CONNECTED) {
                return
            }

            errorCounter++
            BleLogger.d(
                TAG,
                "error one step increased to $errorCounter, $mac"
            )

            var errorsPerMac: Int? = devicesErrorCountMap[mac]

            // After a clear, the count for this MAC stays missing until connectionInitiated seeds
            // it again, so in the meantime only the global counter grows.
            if (errorsPerMac != null) {
                errorsPerMac += 1
                BleLogger.d(
                    TAG,
                    "error per mac one step increased to $errorsPerMac, $mac"
                )

                devicesErrorCountMap[mac] = errorsPerMac
            }

            // For example, three failed attempts on one MAC give errorsPerMac = 3, which fires
            // even though errorCounter is only 3.
            val isAnyThresholdOver = (errorCounter >= ERROR_THRESHOLD || (errorsPerMac != null && errorsPerMac >= INDIVIDUAL_ERROR_THRESHOLD))
            val isNoDeviceConnected = !devicesConnectionStateMap.values.any { it == ConnectionState.CONNECTED }

            // While any device is connected nothing is emitted, so the counters keep growing and
            // fire at the next qualifying disappearance.
            if (isAnyThresholdOver && isNoDeviceConnected) {
                BleLogger.e(TAG, "error over counter!! $errorCounter, $ERROR_THRESHOLD, $errorsPerMac, $INDIVIDUAL_ERROR_THRESHOLD, $mac")
                // onNext is called while the lock is held, so subscribers run synchronously inside
                // it.
                errorSubject.onNext(Unit)
                devicesErrorCountMap.clear()
                errorCounter = 0L
            }
        }
    }

    /**
     * hide() hands out a read-only Observable, so callers cannot emit errors themselves.
     */
    override fun errorDetectedObservable(): Observable<Unit> = errorSubject.hide()
}
