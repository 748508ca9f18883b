/*
 * Builds the app's device model either from an API device response or from a stored selected
 * device. It pairs the device login credentials with SIP notification credentials, both pointed at
 * the same url with no port. The response path throws on incomplete data, while the
 * selected-device path assumes the device is licensed and active. hasBeenMigrated is the only
 * mutable property, so it can be changed without copying the object.
 */
package cz.ixnenia.android.my2nApi.model.device

import cz.ixnenia.android.my2nApi.model.Company
import cz.ixnenia.android.my2nApi.model.Site
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse
import cz.ixnenia.android.usersip.model.SipUserCredentials
import java.io.Serializable

/**
 * Implements Serializable, so every property type must also be serializable for Java serialization
 * of an instance to succeed.
 */
data class My2nDevice(
    val apiId: Long,
    val credentials: My2nDeviceCredentials,
    val migrationCredentials: SipUserCredentials,
    val name: String,
    val type: String,
    val site: Site,
    val company: Company,
    val isLicensed: Boolean,
    val sipNumber: String,
    val active: Boolean,
    var hasBeenMigrated: Boolean,
) : Serializable {

    /**
     * Throws IllegalArgumentException when the response lacks device credentials or notification
     * credentials. It also needs mobileVideo with a sipNumber, because the non-null assertion
     * throws NullPointerException otherwise. hasBeenMigrated is the inverse of
     * legacyAccessEnabled: true gives false, false gives true, and a missing value gives false.
     */
    constructor(deviceResponse: My2nDeviceResponse, url: String) : this(
        apiId = deviceResponse.id,
        credentials = deviceResponse.services.credentials?.let {
            // The username is the numeric credentials id as text, so id 42 becomes "42".
            My2nDeviceCredentials(
                username = it.id.toString(),
                password = it.password,
                rawUrl = url
            )
        } ?: throw IllegalArgumentException("Cannot create my2n device from api entity with null credentials."),
        migrationCredentials = deviceResponse.services.notification?.let {
            SipUserCredentials(
                server = url,
                port = null,
                number = SipNumber(it.username),
                password = it.password,
            )
        } ?: throw IllegalArgumentException("Cannot create my2n device from api entity with null notify credentials."),
        name = deviceResponse.name,
        type = deviceResponse.type,
        site = Site(deviceResponse.site),
        company = Company(deviceResponse.site.company),
        isLicensed = deviceResponse.services.mobileVideo?.hasLicence ?: false,
        sipNumber = deviceResponse.services.mobileVideo?.sipNumber!!,
        active = deviceResponse.services.mobileVideo?.active ?: false,
        hasBeenMigrated = deviceResponse.services.notification?.legacyAccessEnabled?.not() ?: false,
    )

    /**
     * Sets isLicensed and active to true; a null sipNumber throws NullPointerException.
     */
    constructor(selectedDevice: SelectedDevice, url: String, sipNumber: String?) : this(
        apiId = selectedDevice.id,
        credentials = My2nDeviceCredentials(
            username = selectedDevice.deviceUsername,
            password = selectedDevice.devicePassword,
            rawUrl = url,
        ),
        migrationCredentials = SipUserCredentials(
            server = url,
            port = null,
            number = SipNumber(selectedDevice.notifyUsername),
            password = selectedDevice.notifyPassword,
        ),
        name = selectedDevice.deviceName,
        type = selectedDevice.type,
        site = Site(selectedDevice.siteId, selectedDevice.siteName),
        company = Company(selectedDevice.companyId, selectedDevice.companyName),
        isLicensed = true,
        sipNumber = sipNumber!!,
        active = true,
        hasBeenMigrated = selectedDevice.hasBeenMigrated,
    )

}
