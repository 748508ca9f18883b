/*
 * Holds one recorded opening attempt as a mutable object. It carries the device's mac and name,
 * the attempt's timestamps and final State, how it was triggered, and its signal and movement
 * measurements.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto

import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import java.util.Date

class AccessLog {
    var accessLogId = 0L
    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before being
     * set, so all of them must be filled before use.
     */
    lateinit var mac: String
    lateinit var deviceName: String
    lateinit var startOpeningTime: Date
    lateinit var scannedTime: Date
    lateinit var endOpeningTime: Date
    lateinit var state: State
    lateinit var openingType: OpeningType
    lateinit var debugMark: String
    var success = false
    var onBackground = false
    var movement = 0.0
    var timeToHit = 0.0
    var numberOfSteps = 0
    var rssiMean = 0.0
    var rssiVariance = 0.0
    var algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC
    var newRssiAlgorithmUsed = false
    var rssiThreshold = 0
    var incorrectResult = false

    /**
     * This is the only optional timestamp; it stays null unless set.
     */
    var connectionTime: Date? = null
}
