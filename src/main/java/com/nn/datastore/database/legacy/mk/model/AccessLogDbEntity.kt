package com.nn.datastore.database.legacy.mk.model

import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import java.util.Date

/**
 * A table definition where access logs are represented, when the user does an access attempt
 * either successful or unsuccessful.
 */
@Deprecated("Moved to the datastore module")
class AccessLogDbEntity {

    /** The id of the access log. */
    var accessLogId: Long = 0
    lateinit var mac: String
    lateinit var deviceName: String
    /**
     * The only nullable time here, so it may be left unset.
     */
    var connectionTime: Date? = null
    /**
     * lateinit: the three opening times must be assigned before being read, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var startOpeningTime: Date
    lateinit var scannedTime: Date
    var movement: Double = 0.0
    var rssiThreshold: Int = 0
    var rssiVariance: Double = 0.0
    var rssiMean: Double = 0.0
    var newRssiAlgorithmUsed: Boolean = false
    var timeToHit: Double = 0.0
    var numberOfSteps: Int = 0
    var onBackground: Boolean = false
    lateinit var endOpeningTime: Date
    var success: Boolean = false
    var incorrectResult: Boolean = false
    /**
     * Defaults to DYNAMIC here, while the device entity keeps a nullable setting.
     */
    var algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC
    lateinit var openingType: OpeningType
    lateinit var state: State
    lateinit var debugMark: String
}
