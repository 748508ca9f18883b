/*
 * Maps a My2nDevice and a Proxy configuration onto the flat argument list of
 * DeviceRepository.selectDeviceForMy2nUser and returns the repository's Single<Long> unchanged.
 * The handler keeps no state of its own, so each call is independent and only copies fields
 * across: device and migration credentials, site, company, SIP number and proxy settings. The
 * meaning of the emitted Long is decided by the repository.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nbase.type.SipNumber

import io.reactivex.rxjava3.core.Single

/**
 * Implements SelectDeviceOfMy2nUserUseCase purely by delegation, with no validation, so every
 * field value of the given My2nDevice and Proxy reaches the repository exactly as received.
 */
class SelectDeviceOfMy2nUserHandler(
    private val deviceRepository: DeviceRepository,
) : SelectDeviceOfMy2nUserUseCase {
    /**
     * The device credentials and the migration credentials travel as two separate username and
     * password pairs. The proxy's plain and SIPS ports go together with their enable flags in one
     * ProxyInfoDto.
     */
    override fun invoke(
        userId: Long,
        my2nDevice: My2nDevice,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
        phonebookName: String,
        proxyConfig: Proxy,
    ): Single<Long> {
        // SipNumber and ProxyInfoDto are built when invoke runs, before subscription, and the
        // proxy address is stored as its address.
        return deviceRepository.selectDeviceForMy2nUser(
            userId = userId,
            deviceApiId = my2nDevice.apiId,
            deviceName = my2nDevice.name,
            sipNumber = SipNumber(my2nDevice.sipNumber),
            deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode = deviceNotificationLastAppVersionCode,
            deviceNotificationLastAppVersionName = deviceNotificationLastAppVersionName,
            deviceUsername = my2nDevice.credentials.username,
            devicePassword = my2nDevice.credentials.password,
            deviceType = my2nDevice.type,
            deviceSiteId = my2nDevice.site.id,
            deviceSiteName = my2nDevice.site.name,
            deviceCompanyId = my2nDevice.company.id,
            deviceCompanyName = my2nDevice.company.name,
            deviceHasBeenMigrated = my2nDevice.hasBeenMigrated,
            migrationUsername = my2nDevice.migrationCredentials.username,
            migrationPassword = my2nDevice.migrationCredentials.password,
            proxyInfoDto =
                ProxyInfoDto(
                    address = proxyConfig.address,
                    port = proxyConfig.port,
                    sipsPort = proxyConfig.sipsPort,
                    username = proxyConfig.username,
                    password = proxyConfig.password,
                    sipsEnabled = proxyConfig.sipsEnabled,
                    srtpEnabled = proxyConfig.srtpEnabled,
                ),
            phonebookName = phonebookName,
        )
    }
}
