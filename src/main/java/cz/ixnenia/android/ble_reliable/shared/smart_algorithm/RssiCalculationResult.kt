/*
 * Holds one RSSI calculation's output: time to hit, records used, updated mean and variance, and
 * threshold.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

data class RssiCalculationResult(val timeToHit: Double, val rssiRecords: List<IRssiCalculator.RssiRecord>, val newRssiMean: Double, val newRssiVariance: Double, val threshold: Double)
