/*
 * Turns stored SIP device DTOs into layered domain models: a DTO becomes a basic SipDevice, that
 * is wrapped with its database id and phonebook name, and that is paired with extended info
 * converted from a second DTO. Every function copies fields one to one, without validation or
 * defaults.
 */
package cz.ixnenia.android.my2nApi.converter

import com.nn.datastore.database.sipDevice.dto.ExtendedDeviceInfoDto
import com.nn.datastore.database.sipDevice.dto.SipDeviceDto

import cz.ixnenia.android.my2nApi.ExtendedSipDeviceInfo
import cz.ixnenia.android.my2nApi.model.device.SelectedSipDeviceFromDatabase
import cz.ixnenia.android.my2nApi.model.device.SipDevice
import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo
import cz.ixnenia.android.my2nApi.model.device.SipDeviceFromDatabase

/**
 * Only the api id and the device name are kept, returned as SipDeviceBasicInfo behind the
 * SipDevice type.
 */
internal fun SipDeviceDto.toSipDevice(): SipDevice {
    return SipDeviceBasicInfo(
        apiId = this.apiId,
        name = this.deviceName
    )
}

internal fun SipDeviceDto.toSipDeviceFromDatabase(): SipDeviceFromDatabase {
    return SipDeviceFromDatabase(
        databaseId = this.databaseId,
        sipDevice = this.toSipDevice(),
        phonebookName = this.phonebookName
    )
}


/**
 * The extended info comes from a separate DTO passed in by the caller, and nothing here ties it to
 * this device.
 */
internal fun SipDeviceDto.toSelectedSipDeviceFromDatabase(
    extendedDeviceInfoDto: ExtendedDeviceInfoDto
): SelectedSipDeviceFromDatabase {
    return SelectedSipDeviceFromDatabase(
        sipDeviceFromDatabase = this.toSipDeviceFromDatabase(),
        extendedInfo = extendedDeviceInfoDto.toExtendedSipDeviceInfo()
    )
}

/**
 * Device credentials and migration credentials are copied unchanged.
 */
internal fun ExtendedDeviceInfoDto.toExtendedSipDeviceInfo(): ExtendedSipDeviceInfo {
    return ExtendedSipDeviceInfo(
        deviceUsername = this.deviceUsername,
        devicePassword = this.devicePassword,
        type = this.type,
        siteId = this.siteId,
        siteName = this.siteName,
        companyId = this.companyId,
        companyName = this.companyName,
        hasBeenMigrated = this.hasBeenMigrated,
        migrationUsername = this.migrationUsername,
        migrationPassword = this.migrationPassword
    )
}
