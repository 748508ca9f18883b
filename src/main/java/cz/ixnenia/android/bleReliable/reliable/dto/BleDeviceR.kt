package cz.ixnenia.android.bleReliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MAX_GET_INFO_CONNECTIONS

/**
 * Both properties are var and part of equals and hashCode, so reassigning one changes both.
 */
data class BleDeviceR(
    var device: BluetoothDevice,
    var advDataR: BleDeviceAdvDataR,
) {
    /**
     * Validates if the device should be shown in devices
     *
     * @param locationCrc8Set Location CRC8 set
     * @return Is this device eligible
     */
    fun shouldShowInDevices(
        locationCrc8Set: Set<Byte>,
    ): Boolean {
        // V1 data always shows, UnknownAdvData never does, and V2 checks the location hash.
        return advDataR.shouldShowInDevices(locationCrc8Set, device)
    }

    /**
     * Checks the max connection constraint
     *
     * @param connectionCount Num of connections
     * @return Is valid
     */
    fun matchesMaxConnectionConstraint(connectionCount: Int): Boolean {
        // Up to 3 connections inclusive passes; 4 or more fails and is logged.
        val matchesMaxConnectionConstraint = connectionCount <= MAX_GET_INFO_CONNECTIONS
        if (matchesMaxConnectionConstraint.not()) {
            BleLogger.i(
                TAG,
                "Too many connected devices, name: " +
                        "${device.name}, mac: ${device.address}",
            )
        }
        return matchesMaxConnectionConstraint
    }

    companion object {
        private const val TAG = "BleDeviceR"
    }
}
