/*
 * Decides whether a device identified by MAC may be opened by combining an RSSI-based time-to-hit
 * estimate with a movement value. turnOn and turnOff forward to both calculators in the same
 * order. canOpen first publishes an OpeningData snapshot of both calculators' data to the subject,
 * then divides the time to hit by the movement value and maps the result to an AlgorithmResult;
 * getState does the same division but maps the result to an approach band.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.dto.OpeningData
import io.reactivex.rxjava3.core.Single
import io.reactivex.subjects.Subject
import java.util.Date

internal class BleAlgorithmManager(private val rssiCalculator: IRssiCalculator,
                                   private val movementCalculator: IMovementCalculator,
                                   private val openingDataSubject: Subject<OpeningData>,
                                   private val rssiAlgorithmPreferences: IRssiAlgorithmPreferences) : IBleAlgorithmManager
{
    private val TAG = javaClass.getSimpleName()

    override fun turnOn() {
        rssiCalculator.turnOn()
        movementCalculator.turnOn()
    }

    override fun turnOff() {
        rssiCalculator.turnOff()
        movementCalculator.turnOff()
    }

    override fun isMoving(): Boolean {
        return movementCalculator.calculateMovement() > IMovementCalculator.MOVING_THRESHOLD
    }

    override fun canOpen(mac: String): Single<IBleAlgorithmManager.AlgorithmResult> {
        val rssiData = rssiCalculator.getData(mac)
        val movementData = movementCalculator.getData(mac)
        val date = Date()

        // Emitted on every call, on the caller's thread, before the decision is known and whatever
        // it turns out to be.
        openingDataSubject.onNext(OpeningData(mac, date, rssiData, movementData))

        return rssiCalculator
                .timeToHit(mac)
                .flatMap { timeToHit ->
                    BleLogger.i(TAG, "Time to hit: " + timeToHit)
                    // Movement is read when the time to hit arrives, not when canOpen was called.
                    val movement = movementCalculator.calculateMovement()
                    // Dividing by movement stretches the estimate for a slow device: a time to hit
                    // of 3 with movement 0.5 gives 6.
                    val recalculatedTimeToHit = timeToHit / movement
                    BleLogger.i(TAG, "Movement: " + movement)
                    BleLogger.i(TAG, "Movement type: " + movementCalculator.javaClass.simpleName)
                    BleLogger.i(TAG, "Recalculated time to hit: " + recalculatedTimeToHit)

                    // The opening check runs first, so a device close enough opens even when its
                    // movement is below the threshold; only otherwise does low movement give
                    // NOT_MOVING rather than NOT_APPROACHING.
                    if (recalculatedTimeToHit <= rssiAlgorithmPreferences.getOpeningThreshold()) {
                        Single.just(IBleAlgorithmManager.AlgorithmResult.OPEN)
                    }
                    else if (movement < IMovementCalculator.MOVING_THRESHOLD) {
                        Single.just(IBleAlgorithmManager.AlgorithmResult.NOT_MOVING)
                    }
                    else {
                        Single.just(IBleAlgorithmManager.AlgorithmResult.NOT_APPROACHING)
                    }
                }
    }

    override fun getState(mac: String): Single<IBleAlgorithmManager.DeviceAlgorithmState> {
        return rssiCalculator
                .timeToHit(mac)
                .flatMap { timeToHit ->
                    val movement = movementCalculator.calculateMovement()
                    val recalculatedTimeToHit = timeToHit / movement

                    // The first true branch wins, so each band covers values from the previous
                    // constant up to its own, and anything not below GOING_AWAY maps to
                    // GOING_AWAY.
                    val approachState = when {
                        recalculatedTimeToHit < IBleAlgorithmManager.READY_TO_OPEN -> IBleAlgorithmManager.ApproachState.CLOSE
                        recalculatedTimeToHit < IBleAlgorithmManager.APPROACHING_THRESHOLD -> IBleAlgorithmManager.ApproachState.APPROACHING
                        recalculatedTimeToHit < IBleAlgorithmManager.GOING_AWAY -> IBleAlgorithmManager.ApproachState.FAR
                        else -> IBleAlgorithmManager.ApproachState.GOING_AWAY
                    }

                    Single.just(IBleAlgorithmManager.DeviceAlgorithmState(mac, approachState, recalculatedTimeToHit, movement))
                }
    }
}
