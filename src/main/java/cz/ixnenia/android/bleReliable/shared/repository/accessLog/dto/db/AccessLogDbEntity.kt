/*
 * Holds one access-log record as a mutable bean: the scanned device, RSSI statistics, movement
 * data, state, timing and outcome of an opening attempt, with no behaviour of its own.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import java.util.Date

@Deprecated("Moved to the datastore module")
class AccessLogDbEntity {
    var accessLogId: Long = 0

    /**
     * Each lateinit property throws UninitializedPropertyAccessException if it is read before
     * being assigned, so all of them must be set before the entity is used.
     */
    lateinit var mac: String
    lateinit var deviceName: String
    var movement: Double = 0.0
    var numberOfSteps: Int = 0
    var onBackground: Boolean = false
    var rssiThreshold: Int = 0
    var rssiMean: Double = 0.0
    var rssiVariance: Double = 0.0
    lateinit var state: State
    var connectionTime: Date? = null
    var timeToHit: Double = 0.0
    lateinit var startOpeningTime: Date
    lateinit var endOpeningTime: Date
    var success: Boolean = false
    lateinit var scannedTime: Date
    lateinit var openingType: OpeningType
    var algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC
    var newRssiAlgorithmUsed = false
    var incorrectResult = false
    lateinit var debugMark: String
}
