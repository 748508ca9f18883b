package com.nn.datastore.database.legacy.mk.model

import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.legacy.mk.Constants

/** A table definition where devices are represented. */
@Deprecated("Moved to the datastore module")
class DeviceDbEntity {

    /** The address/mac of the device on the Bluetooth network. */
    lateinit var address: String

    /** The name of the device. */
    lateinit var name: String
    var show: Boolean = false

    /** The version of the device. */
    lateinit var version: String
    lateinit var location: String
    /**
     * A Short, so it holds only -32768 to 32767.
     */
    var counter: Short = 0
    var activated: Boolean = false
    var proximityDisabled: Boolean = false
    var touchDisabled: Boolean = false
    var algorithmSettings: AlgorithmSettings? = null
    /**
     * These start at the extreme Int values, so any real reading compares below minRssi and above
     * maxRssi.
     */
    var minRssi = Int.MAX_VALUE
    var maxRssi = Int.MIN_VALUE
    var dynamicRssiThreshold = true
    var rssiThreashold = Constants.DEFAULT_RSSI_THREASHOLD
    var rssiMean = -80.0
    var rssiVariance = 10.0
}
