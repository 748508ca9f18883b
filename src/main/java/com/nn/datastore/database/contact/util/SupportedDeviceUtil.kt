/*
 * Decides whether an incoming supported device list differs from the stored one, and finds which
 * stored device each contact maps to. getContactSupportedDeviceUpdate groups the stored devices by
 * deviceGroup. For every contact with an embedded device, it asks getSupportedDeviceForContactId
 * for the matching row's databaseId. That lookup throws when a group is unknown or no type regex
 * fits, so one unmatched contact aborts the whole update.
 */
package com.nn.datastore.database.contact.util

import com.nn.datastore.database.contact.dto.SupportedDeviceInDto
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.partial.ContactSupportedDeviceIds

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.serializeIterable

private const val TAG = "SupportedDeviceUtil"

/**
 * Pairs new and old devices by index after sorting both lists, so input order does not matter. For
 * example, new indexes 2,0,1 and old indexes 0,1,2 compare 0 with 0, 1 with 1 and 2 with 2.
 */
fun List<SupportedDeviceInDto>.haveSupportedDevicesChanged(
    oldDevices: List<SupportedDeviceOutDto>,
    unifyLogger: UnifyLogger
) = if (size != oldDevices.size) {
    unifyLogger.logDebug(
        tag = TAG,
        message = "Supported device size is not the same, returning false"
    )
    // A size difference alone counts as a change, so 3 new devices against 2 old ones returns true
    // without comparing any pairs.
    true
} else {
    // any stops at the first pair whose equalsTo fails, so only that pair is logged.
    sortedBy { it.index }.zip(
        oldDevices.sortedBy { it.index }
    ).any { (new, old) ->
        (!new.equalsTo(old)).also { changed ->
            if (changed) {
                unifyLogger.logDebug(
                    tag = TAG,
                    message = "A supported device differs. Old: $old, new: $new"
                )
            }
        }
    }.also {
        // Two empty lists reach this point and count as identical.
        if (!it) unifyLogger.logDebug(tag = TAG, message = "Supported devices are identical")
    }
}

fun getContactSupportedDeviceUpdate(
    contacts: List<ContactEntity>,
    supportedDevicesWithIds: List<SupportedDeviceOutDto>,
    unifyLogger: UnifyLogger
): List<ContactSupportedDeviceIds> {
    unifyLogger.logDebug(
        tag = TAG,
        message = "Getting supported device update. Supported device count: ${supportedDevicesWithIds.size}"
    )
    // groupBy keeps list order inside each group, and that order decides which device is tried
    // first when several regexes fit.
    val deviceGroupMap = supportedDevicesWithIds.groupBy { it.deviceGroup }
    // Only contacts that carry an embedded supported device get a new supported device id
    return contacts.filter { it.embeddedSupportedDevice != null }.map { contact ->
        ContactSupportedDeviceIds(
            contact.contactId,
            getSupportedDeviceForContactId(
                deviceGroupMap,
                contact.name,
                contact.embeddedSupportedDevice!!.deviceGroup,
                contact.embeddedSupportedDevice.deviceType,
                unifyLogger
            )
        )
    }
}

private fun getErrorInfo(
    map: Map<String, List<SupportedDeviceOutDto>>,
    contactName: String,
    contactDeviceGroup: String,
    contactDeviceType: String
) = "Error matching device $contactName of group $contactDeviceGroup and type $contactDeviceType. Group info: " +
        "\n ${
            map.map { entry ->
                "Group: ${entry.key} contains type regexes: ${map[entry.key]?.serializeIterable({ it.deviceTypeRegex })}"
            }.serializeIterable({ it }, "\n")
        }"

fun getSupportedDeviceForContactId(
    deviceGroupMap: Map<String, List<SupportedDeviceOutDto>>,
    contactName: String,
    contactDeviceGroup: String,
    contactDeviceType: String,
    unifyLogger: UnifyLogger
): Long {
    unifyLogger.logVerbose(
        TAG,
        "Processing device of group $contactDeviceGroup and type: $contactDeviceType"
    )
    val devicesOfGroup = deviceGroupMap[contactDeviceGroup]
        ?: error(getErrorInfo(deviceGroupMap, contactName, contactDeviceGroup, contactDeviceType))
    // A lone device in the group is taken without testing its regex.
    val device = if (devicesOfGroup.size == 1) {
        unifyLogger.logDebug(
            TAG,
            "There is one device in the group",
        )
        devicesOfGroup.first()
    } else if (devicesOfGroup.size > 1) {
        unifyLogger.logDebug(
            tag = TAG,
            message = "There are multiple devices in the group"
        )
        // The regex must match the whole device type, and first throws NoSuchElementException when
        // no regex matches.
        devicesOfGroup.first { device ->
            Regex(device.deviceTypeRegex).matches(contactDeviceType)
        }
    } else {
        unifyLogger.logError(
            tag = TAG,
            message = "No supported device has been found, throwing an exception"
        )
        error("There is no device in the group")
    }
    unifyLogger.logVerbose(
        TAG,
        "Found supported device group: ${device.deviceGroup}, type regex: ${device.deviceTypeRegex}",
    )
    return device.databaseId
}
