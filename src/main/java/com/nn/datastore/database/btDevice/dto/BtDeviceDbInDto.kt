/*
 * Carries the column values for a new device row, without the generated id. Its defaults reuse the
 * BtDeviceEntity constants.
 */
package com.nn.datastore.database.btDevice.dto

import com.nn.datastore.database.btDevice.BtDeviceEntity
import com.nn.datastore.database.converter.AlgorithmSettings

/**
 * minRssi and maxRssi start at opposite integer extremes, so any real reading lies below the first
 * and above the second.
 */
data class BtDeviceDbInDto(
    val locationId: Long?,
    val location: String,
    val address: String,
    //Initial name, can be changed by user
    val name: String,
    val version: String,
    val counter: Short,
    val activated: Boolean = false,
    val show: Boolean = false,
    val minRssi: Int = Int.MAX_VALUE,
    val maxRssi: Int = Int.MIN_VALUE,
    val dynamicRssiThreshold: Boolean = true,
    val rssiThreashold: Int = BtDeviceEntity.DEFAULT_RSSI_THRESHOLD,
    val touchDisabled: Boolean = BtDeviceEntity.DEFAULT_TOUCH_DISABLED,
    val proximityDisabled: Boolean = BtDeviceEntity.DEFAULT_PROXIMITY_DISABLED,
    val algorithmSettings: AlgorithmSettings? = null,
    val rssiMean: Double = BtDeviceEntity.DEFAULT_RSSI_MEAN,
    val rssiVariance: Double = BtDeviceEntity.DEFAULT_RSSI_VARIANCE
)
