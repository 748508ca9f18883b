/*
 * Mirrors AccessLog field for field as the row type that AccessLogDao reads and writes. Both
 * classes use the same names, types and defaults, so a field added to one needs a matching field
 * in the other to keep them aligned.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db

import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import java.util.Date

class AccessLogDbEntity {
    var accessLogId = 0L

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

    /**
     * DYNAMIC is kept whenever no setting is assigned, so a row built without one still has a
     * value.
     */
    var algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC

    var newRssiAlgorithmUsed = false

    var rssiThreshold = 0

    var incorrectResult = false

    /**
     * This is the only nullable column.
     */
    var connectionTime: Date? = null
}
