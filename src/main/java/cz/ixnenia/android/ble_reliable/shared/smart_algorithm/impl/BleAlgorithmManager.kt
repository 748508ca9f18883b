/*
 * Decides whether a BLE device may be opened, and reports how close the user is to it, by
 * combining an RSSI-based time-to-hit estimate with a movement score. Both canOpen and getState
 * load the device record, pick its own algorithm settings or fall back to the global ones, then
 * run the RSSI and movement calculators with those settings. The RSSI time is divided by the
 * movement score, so more movement shortens the effective time. Only canOpen writes state back: it
 * stores the refreshed RSSI mean and variance after an opening verdict.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementCalculator
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Coordinates the two calculators; it holds no state of its own beyond the injected collaborators,
 * so every call recomputes from the stored device record.
 */
internal class BleAlgorithmManager(
    private val rssiCalculator: IRssiCalculator,
    private val movementCalculator: IMovementCalculator,
    val rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val smartAlgorithmPreferences: ISmartAlgorithmPreferences
) : IBleAlgorithmManager {

    private val TAG = this.javaClass.simpleName

    /**
     * Starts the RSSI calculator before the movement calculator; turnOff stops them in the same
     * order.
     */
    override fun turnOn() {
        rssiCalculator.turnOn()
        movementCalculator.turnOn()
    }

    override fun turnOff() {
        rssiCalculator.turnOff()
        movementCalculator.turnOff()
    }

    /**
     * Uses the fixed CONVENIENCE settings rather than any device's settings, and counts as moving
     * only when the score is strictly above the threshold.
     */
    override fun isMoving(): Boolean {
        return movementCalculator.calculateMovement(AlgorithmSettings.CONVENIENCE).movement > IMovementCalculator.MOVING_THRESHOLD
    }

    /**
     * The verdict test is inclusive, so opening is allowed when the scaled time equals the
     * preference threshold exactly.
     */
    override fun canOpen(mac: String): Single<IBleAlgorithmManager.AlgorithmResult> {
        return deviceFacade.getDevice(mac).toSingle().flatMap { dto ->
            val algorithmSettings = dto.algorithmSettings ?: smartAlgorithmPreferences.getAlgorithmSettings()

            // Reads the stored mean and variance, which this call may later replace with the
            // newRssiMean and newRssiVariance it returns.
            val rssiMovementResult = rssiCalculator.calculateRssiMovement(
                dto.address,
                dto.dynamicRssiThreshold,
                dto.minRssi,
                dto.maxRssi,
                dto.rssiThreashold,
                dto.rssiMean,
                dto.rssiVariance,
                algorithmSettings
            )
            val timeToHit = rssiMovementResult.timeToHit

            BleLogger.i(TAG, "Time to hit: $timeToHit")

            val movementCalculationResult = movementCalculator.calculateMovement(algorithmSettings)
            val movement = movementCalculationResult.movement

            // Time to hit scaled by how much the user is moving
            val recalculatedTimeToHit = timeToHit / movement
            BleLogger.i(TAG, "Movement: $movement")
            BleLogger.i(TAG, "Movement type: ${movementCalculationResult.usedStrategy}")
            BleLogger.i(TAG, "Recalculated time to hit: $recalculatedTimeToHit")

            // These values are saved only on an OPEN verdict, so rejected attempts leave the
            // stored statistics unchanged for the next call.
            val newRssiMean = rssiMovementResult.newRssiMean
            val newRssiVariance = rssiMovementResult.newRssiVariance

            val canOpen =
                recalculatedTimeToHit <= rssiAlgorithmPreferences.getOpeningThreshold()

            (if (canOpen) deviceFacadeInternal.updateRssiMeanAndVariance(
                mac,
                newRssiMean,
                newRssiVariance
            ) else Completable.complete())
                .toSingleDefault(Unit)
                .flatMap {
                    // Returns OPEN when allowed, otherwise NOT_MOVING if movement is below the
                    // threshold, otherwise NOT_APPROACHING; the result carries the unscaled
                    // timeToHit alongside the raw calculator outputs.
                    Single.just(
                        IBleAlgorithmManager.AlgorithmResult(
                            if (canOpen) IBleAlgorithmManager.AlgorithmVerdict.OPEN
                            else
                                if (movement < IMovementCalculator.MOVING_THRESHOLD)
                                    IBleAlgorithmManager.AlgorithmVerdict.NOT_MOVING
                                else
                                    IBleAlgorithmManager.AlgorithmVerdict.NOT_APPROACHING,
                            movementCalculationResult.movement,
                            movementCalculationResult.steps,
                            algorithmSettings,
                            rssiMovementResult.timeToHit,
                            rssiMovementResult.newRssiMean,
                            rssiMovementResult.newRssiVariance,
                            rssiAlgorithmPreferences.getUseNewRssiAlgorithm(),
                            rssiMovementResult.threshold,
                            rssiMovementResult.rssiRecords,
                            movementCalculationResult.movementData
                        )
                    )
                }
        }
    }

    /**
     * Runs the same calculation as canOpen but never persists the refreshed RSSI statistics, so it
     * can be polled without changing later results.
     */
    override fun getState(mac: String): Single<IBleAlgorithmManager.DeviceAlgorithmState> {
        return deviceFacade.getDevice(mac).toSingle().flatMap { dto ->
            val algorithmSettings = dto.algorithmSettings ?: smartAlgorithmPreferences.getAlgorithmSettings()

            val rssiMovementResult = rssiCalculator.calculateRssiMovement(
                dto.address,
                dto.dynamicRssiThreshold,
                dto.minRssi,
                dto.maxRssi,
                dto.rssiThreashold,
                dto.rssiMean,
                dto.rssiVariance,
                algorithmSettings
            )

            val timeToHit = rssiMovementResult.timeToHit

            val movementCalculationResult = movementCalculator.calculateMovement(algorithmSettings)
            val movement = movementCalculationResult.movement

            // For example, a timeToHit of 4 with movement 2 gives 2, while movement 0.5 gives 8.
            val recalculatedTimeToHit = timeToHit / movement

            // Checks are ordered and strictly less-than, so the first bound exceeding the value
            // wins; a value below READY_TO_OPEN is CLOSE although it is also below the later
            // bounds.
            val state = when {
                recalculatedTimeToHit < IBleAlgorithmManager.READY_TO_OPEN -> IBleAlgorithmManager.ApproachState.CLOSE
                recalculatedTimeToHit < IBleAlgorithmManager.APPROACHING_THRESHOLD -> IBleAlgorithmManager.ApproachState.APPROACHING
                recalculatedTimeToHit < IBleAlgorithmManager.GOING_AWAY -> IBleAlgorithmManager.ApproachState.FAR
                else -> IBleAlgorithmManager.ApproachState.GOING_AWAY
            }

            Single.just(
                IBleAlgorithmManager.DeviceAlgorithmState(
                    mac, state, recalculatedTimeToHit, movement, movementCalculationResult.steps
                )
            )
        }
    }
}
