/*
 * Declares a calculator that can be switched on and off and turns RSSI readings for one MAC into
 * an RssiCalculationResult.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.dto.RssiSource
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import java.util.Date

interface IRssiCalculator {

    fun turnOn()

    fun turnOff()

    /**
     * Takes the previous mean and variance as inputs, and the result returns updated ones, so a
     * caller can pass those into the next call.
     */
    fun calculateRssiMovement(mac: String, dynamicRssiThreshold: Boolean, minRssi: Int, maxRssi: Int, rssiThreshold: Int, previousRssiMean: Double, previousRssiVariance: Double, algorithmSettings: AlgorithmSettings): RssiCalculationResult

    data class RssiRecord(val mac: String, val rssi: Int, val date: Date, val rssiSource: RssiSource)
}
