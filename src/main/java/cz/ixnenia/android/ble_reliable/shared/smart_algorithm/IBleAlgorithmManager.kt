/*
 * Defines the contract for deciding, per device MAC, whether to open, based on movement and RSSI
 * readings; states and verdicts come back as RxJava Singles. turnOn and turnOff switch the
 * manager, getState gives an approach summary for one MAC, and canOpen gives a verdict together
 * with its inputs.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import io.reactivex.rxjava3.core.Single

interface IBleAlgorithmManager {
    enum class AlgorithmVerdict {
        OPEN,
        NOT_APPROACHING,
        NOT_MOVING
    }

    enum class ApproachState {
        GOING_AWAY,
        FAR,
        APPROACHING,
        CLOSE
    }

    companion object {
        const val APPROACHING_THRESHOLD = 100.0
        const val READY_TO_OPEN = 20.0
        const val GOING_AWAY = 9999.99
    }


    data class DeviceAlgorithmState(
            val mac: String,
            val approachState: ApproachState,
            val timeToHit: Double,
            val movement: Double,
            val numberOfSteps: Int
    )

    /**
     * Besides the verdict, carries the settings, RSSI statistics and threshold, and the raw RSSI
     * and motion records the verdict was computed from.
     */
    data class AlgorithmResult(
            val algorithmVerdict: AlgorithmVerdict,
            val movement: Double,
            val numberOfSteps: Int,
            val algorithmSettings: AlgorithmSettings,
            val timeToHit: Double,
            val rssiMean: Double,
            val rssiVariance: Double,
            val useNewRssiAlgorithm: Boolean,
            val rssiThreshold: Double,
            val rssiRecords: List<IRssiCalculator.RssiRecord>,
            val movementData: List<MotionSensorRecord>
    )


    fun turnOn()

    fun turnOff()

    fun getState(mac : String):Single<DeviceAlgorithmState>

    fun canOpen(mac: String): Single<AlgorithmResult>

    /**
     * Unlike getState and canOpen, answers synchronously and takes no MAC.
     */
    fun isMoving(): Boolean


}
