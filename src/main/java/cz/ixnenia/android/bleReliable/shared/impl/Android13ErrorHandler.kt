package cz.ixnenia.android.bleReliable.shared.impl

import android.os.Build
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Detects repeated connection failures on Android 13.
 *
 * A device that disappears while its connection is not established counts as an error.
 * When either the total error count reaches [ERROR_THRESHOLD] or the error count of a single device
 * reaches [INDIVIDUAL_ERROR_THRESHOLD], and no device is connected, an error is emitted and the counts are reset.
 * An established connection also resets the counts.
 */
class Android13ErrorHandler : IAndroid13ErrorHandler {

    /**
     * For example, device A dropping three times while connecting triggers an error. So do ten
     * drops spread over several devices.
     */
    companion object {
        private const val TAG = "Android13ErrorHandler"
        private const val INDIVIDUAL_ERROR_THRESHOLD = 3
        private const val ERROR_THRESHOLD = 10
    }

    private val errorSubject = PublishSubject.create<Unit>()
    /**
     * A plain HashMap is enough because it is only touched inside synchronized(this).
     */
    private var devicesConnectionStateMap = HashMap<String, ConnectionState>()
    private var devicesErrorCountMap = ConcurrentHashMap<String, Int>()
    private var errorCounter: Long = 0

    override fun resetErrorHandling() {
        // On other API levels every method returns early, so the observable never emits.
        if (checkIsNotAndroid13()) return
        synchronized(this) {
            devicesErrorCountMap.clear()
            devicesConnectionStateMap.clear()
            errorCounter = 0
        }
    }

    private fun checkIsNotAndroid13() = Build.VERSION.SDK_INT != Build.VERSION_CODES.TIRAMISU

    override fun connectionInitiated(mac: String) {
        if (checkIsNotAndroid13()) return
        synchronized(this) {
            devicesConnectionStateMap[mac] = ConnectionState.CONNECTING
            // Keeps the existing count across retries. Without an entry, a drop of this mac raises
            // only the total counter.
            if (!devicesErrorCountMap.containsKey(mac)) {
                devicesErrorCountMap[mac] = 0
            }
        }
    }

    override fun connectionEstablished(mac: String) {
        if (checkIsNotAndroid13()) return
        synchronized(this) {
            // A connection to any device clears the counts of all devices.
            devicesErrorCountMap.clear()
            devicesConnectionStateMap[mac] = ConnectionState.CONNECTED
            errorCounter = 0
        }
    }

    override fun deviceDisappeared(mac: String) {
        if (checkIsNotAndroid13()) return
        synchronized(this) {
            // Removing the state makes one drop count once. A mac that never initiated a
            // connection has no state and is ignored.
            val macState = devicesConnectionStateMap.remove(mac)
            if (macState != null && macState != ConnectionState.CONNECTED) {
                errorCounter++
                BleLogger.d(TAG, "error one step increased to $errorCounter, $mac")
                // If an error increases without connection at this moment, increase also the count
                // for the error of that specific device.
                val macErrorCount = devicesErrorCountMap[mac]?.let {
                    val increasedCount = it + 1
                    BleLogger.d(TAG, "error per mac one step increased to $increasedCount, $mac")
                    devicesErrorCountMap[mac] = increasedCount
                    increasedCount
                }
                val individualMacCountsOverThresholdWithoutConnection =
                    macErrorCount != null && macErrorCount >= INDIVIDUAL_ERROR_THRESHOLD

                val allMacsOverThresholdWithoutConnection =
                    errorCounter >= ERROR_THRESHOLD

                // Checked after this mac was removed, so only other devices can block the error.
                val noActiveConnections =
                    devicesConnectionStateMap.values.none { it == ConnectionState.CONNECTED }

                if ((allMacsOverThresholdWithoutConnection || individualMacCountsOverThresholdWithoutConnection) && noActiveConnections) {
                    BleLogger.e(TAG, "error over counter!! $errorCounter, $ERROR_THRESHOLD, $macErrorCount, $INDIVIDUAL_ERROR_THRESHOLD, $mac")
                    errorSubject.onNext(Unit)
                    // Connection states are kept. Only the counts restart from zero.
                    devicesErrorCountMap.clear()
                    errorCounter = 0
                }
            }
        }
    }

    override fun errorDetectedObservable(): Observable<Unit> {
        // hide() prevents callers from casting back to the subject and emitting.
        return errorSubject.hide()
    }

    private enum class ConnectionState { CONNECTING, CONNECTED }
}
