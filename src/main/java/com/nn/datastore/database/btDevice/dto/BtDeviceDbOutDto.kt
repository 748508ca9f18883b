/*
 * Holds one Bluetooth device as read back from the data store: its address, name, version,
 * counter, location and the RSSI bounds, threshold and statistics, plus switches for touch and
 * proximity.
 */
package com.nn.datastore.database.btDevice.dto

import com.nn.datastore.database.btDevice.BtDeviceEntity
import com.nn.datastore.database.converter.AlgorithmSettings

/**
 * The minRssi default of Int.MAX_VALUE and maxRssi default of Int.MIN_VALUE mean no real reading
 * lies above the default minimum or below the default maximum.
 */
data class BtDeviceDbOutDto(
    val id: Long,
    val locationId: Long?,
    val location: String,
    val address: String,
    val name: String,
    val version: String,
    val counter: Short,
    val activated: Boolean = false,
    val show: Boolean = false,
    val minRssi: Int = Int.MAX_VALUE,
    val maxRssi: Int = Int.MIN_VALUE,
    val dynamicRssiThreshold: Boolean = true,
    val rssiThreashold: Int = BtDeviceEntity.DEFAULT_RSSI_THRESHOLD,
    val touchDisabled: Boolean = false,
    val proximityDisabled: Boolean = false,
    val algorithmSettings: AlgorithmSettings? = null,
    val rssiMean: Double = BtDeviceEntity.DEFAULT_RSSI_MEAN,
    val rssiVariance: Double = BtDeviceEntity.DEFAULT_RSSI_VARIANCE
)
