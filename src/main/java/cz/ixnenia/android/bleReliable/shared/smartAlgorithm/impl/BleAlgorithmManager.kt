/*
 * Combines an RSSI-based time-to-hit estimate with a motion-sensor movement score to decide
 * whether the device with a given MAC should open, and to report its approach state. Both canOpen
 * and getState load the device and use its own algorithm settings, or the global ones if it has
 * none. Each runs the RSSI calculator, then divides its time to hit by the movement score, so
 * stronger movement shortens the estimate. canOpen also stores the new RSSI mean and variance when
 * it opens and returns a full diagnostic result, while getState only classifies. turnOn and
 * turnOff start and stop both calculators together.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementCalculator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class BleAlgorithmManager(
    private val rssiCalculator: IRssiCalculator,
    private val movementCalculator: IMovementCalculator,
    internal val rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val smartAlgorithmPreferences: ISmartAlgorithmPreferences
) : IBleAlgorithmManager {

    /**
     * Tag for BleLogger, taken from the runtime class name.
     */
    private val TAG = this::class.java.simpleName

    override fun turnOn() {
        rssiCalculator.turnOn()
        movementCalculator.turnOn()
    }

    override fun turnOff() {
        rssiCalculator.turnOff()
        movementCalculator.turnOff()
    }

    /**
     * Uses the fixed CONVENIENCE settings rather than any device's; a movement exactly equal to
     * MOVING_THRESHOLD counts as not moving here.
     */
    override fun isMoving(): Boolean {
        val movementResult = movementCalculator.calculateMovement(AlgorithmSettings.CONVENIENCE)
        return movementResult.movement > IMovementCalculator.MOVING_THRESHOLD
    }

    /**
     * The work inside flatMap runs on subscription, so each subscriber reruns both calculators and
     * may write RSSI statistics again.
     */
    override fun canOpen(mac: String): Single<IBleAlgorithmManager.AlgorithmResult> {
        return deviceFacade.getDevice(mac).toSingle().flatMap { device ->
            val algorithmSettings =
                device.algorithmSettings ?: smartAlgorithmPreferences.algorithmSettings

            val rssiResult = rssiCalculator.calculateRssiMovement(
                device.address,
                device.dynamicRssiThreshold,
                device.minRssi,
                device.maxRssi,
                device.rssiThreashold,
                device.rssiMean,
                device.rssiVariance,
                algorithmSettings
            )
            val timeToHit = rssiResult.timeToHit
            BleLogger.i(tag = TAG, message = "Time to hit: ${timeToHit}")

            // Time to hit is scaled down by how much the user is currently moving
            val movementResult = movementCalculator.calculateMovement(algorithmSettings)
            val movement = movementResult.movement
            // Movement is a Double, so zero movement turns a positive time to hit into infinity,
            // which fails a finite openingThreshold; for example, a time of 4.0 with movement 2.0
            // gives 2.0.
            val recalculatedTimeToHit = timeToHit / movement
            BleLogger.i(tag = TAG, message = "Movement: $movement")
            BleLogger.i(tag = TAG, message = "Movement type: ${movementResult.usedStrategy}")
            BleLogger.i(tag = TAG, message = "Recalculated time to hit: $recalculatedTimeToHit")

            // The comparison is inclusive: a recalculated time exactly equal to openingThreshold
            // opens.
            val isApproaching = recalculatedTimeToHit <= rssiAlgorithmPreferences.openingThreshold
            // Only an opening verdict stores the updated RSSI mean and variance, so the stored
            // statistics change only on approaches that open.
            val updateRssiSingle = if (isApproaching) {
                deviceFacadeInternal.updateRssiMeanAndVariance(
                    mac,
                    rssiResult.newRssiMean,
                    rssiResult.newRssiVariance
                )
            } else {
                Completable.complete()
            }
            // The result is emitted only after the update completes; if the update fails, the
            // returned Single fails and no verdict is produced.
            updateRssiSingle.toSingleDefault(Unit).flatMap {
                // The result carries the raw, unscaled timeToHit alongside a verdict that was
                // based on the movement-adjusted value.
                val algorithmResult = IBleAlgorithmManager.AlgorithmResult(
                    algorithmVerdict = when {
                        // Order matters: approaching wins even for a stationary user; otherwise
                        // movement strictly below MOVING_THRESHOLD gives NOT_MOVING, and anything
                        // at or above it gives NOT_APPROACHING.
                        isApproaching -> IBleAlgorithmManager.AlgorithmVerdict.OPEN
                        movement < IMovementCalculator.MOVING_THRESHOLD -> IBleAlgorithmManager.AlgorithmVerdict.NOT_MOVING
                        else -> IBleAlgorithmManager.AlgorithmVerdict.NOT_APPROACHING
                    },
                    movement = movementResult.movement,
                    numberOfSteps = movementResult.steps,
                    algorithmSettings = algorithmSettings,
                    timeToHit = rssiResult.timeToHit,
                    rssiMean = rssiResult.newRssiMean,
                    rssiVariance = rssiResult.newRssiVariance,
                    useNewRssiAlgorithm = rssiAlgorithmPreferences.useNewRssiAlgorithm,
                    rssiThreshold = rssiResult.threshold,
                    rssiRecords = rssiResult.rssiRecords,
                    movementData = movementResult.movementData
                )
                Single.just(algorithmResult)
            }
        }
    }

    /**
     * Repeats canOpen's calculation without storing any RSSI statistics, then classifies the
     * adjusted time against fixed interface thresholds.
     */
    override fun getState(mac: String): Single<IBleAlgorithmManager.DeviceAlgorithmState> {
        return deviceFacade.getDevice(mac).toSingle().flatMap { device ->
            val algorithmSettings =
                device.algorithmSettings ?: smartAlgorithmPreferences.algorithmSettings

            val rssiResult = rssiCalculator.calculateRssiMovement(
                device.address,
                device.dynamicRssiThreshold,
                device.minRssi,
                device.maxRssi,
                device.rssiThreashold,
                device.rssiMean,
                device.rssiVariance,
                algorithmSettings
            )
            val timeToHit = rssiResult.timeToHit

            val movementResult = movementCalculator.calculateMovement(algorithmSettings)
            val movement = movementResult.movement
            val recalculatedTimeToHit = timeToHit / movement

            // Branches are checked in order with strict less-than, so a time exactly on a
            // threshold falls into the next state; a NaN time, as from zero time over zero
            // movement, fails every comparison and ends in GOING_AWAY.
            val approachState = when {
                recalculatedTimeToHit < IBleAlgorithmManager.READY_TO_OPEN -> IBleAlgorithmManager.ApproachState.CLOSE
                recalculatedTimeToHit < IBleAlgorithmManager.APPROACHING_THRESHOLD -> IBleAlgorithmManager.ApproachState.APPROACHING
                recalculatedTimeToHit < IBleAlgorithmManager.GOING_AWAY -> IBleAlgorithmManager.ApproachState.FAR
                else -> IBleAlgorithmManager.ApproachState.GOING_AWAY
            }

            Single.just(IBleAlgorithmManager.DeviceAlgorithmState(
                mac,
                approachState,
                recalculatedTimeToHit,
                movement,
                movementResult.steps
            ))
        }
    }
}
