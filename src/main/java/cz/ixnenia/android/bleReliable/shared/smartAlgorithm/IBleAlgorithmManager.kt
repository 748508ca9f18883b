package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import io.reactivex.rxjava3.core.Single

interface IBleAlgorithmManager {
    fun turnOn()
    fun turnOff()

    /**
     * Returns whether user is moving according to motion sensor data
     */
    fun isMoving(): Boolean

    /**
     * Creates observable which calculates new room state and returns whether lock on device with provided mac can be opened.
     */
    fun canOpen(mac: String): Single<AlgorithmResult>

    /**
     * @return room state observable calculated from previous algorithm runs
     */
    fun getState(mac: String): Single<DeviceAlgorithmState>

    /**
     * Per the canOpen doc, OPEN is the only verdict that allows opening the lock.
     */
    enum class AlgorithmVerdict {
        OPEN, // lock can be opened
        NOT_APPROACHING, // lock is not approaching user with desired velocity
        NOT_MOVING // user is not moving in the room
    }

    enum class ApproachState {
        GOING_AWAY, // user is moving away from the lock
        FAR, // user is moving towards the lock but is still far away
        APPROACHING, // user is moving towards the lock
        CLOSE // user is close to the lock
    }

    /**
     * Keyed by mac, the same key getState takes.
     */
    data class DeviceAlgorithmState(val mac: String,
                                   val approachState: ApproachState,
                                   val timeToHit: Double,
                                   val movement: Double,
                                   val numberOfSteps: Int)


    /**
     * Carries the verdict together with the settings, RSSI and motion records it was computed
     * from, so callers can inspect the inputs behind it.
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

    /**
     * All three are in timeToHit units. Their order is READY_TO_OPEN (20) < APPROACHING_THRESHOLD
     * (100) < GOING_AWAY (9999.99).
     */
    companion object {
        /**
         * Defines which timeToHit to room state mapping we use
         */
        const val APPROACHING_THRESHOLD = 100.0
        const val READY_TO_OPEN = 20.0
        const val GOING_AWAY = 9999.99
    }
}
