/*
 * Thrown when a preselected device id is missing from the device list, and it carries that id.
 */
package cz.ixnenia.android.my2nApi.exception

class PreselectedDeviceNotFoundException(
    val deviceId: Long
) : Exception(
    "Device with id: $deviceId not found in the list of devices"
)
