/*
 * Rebuilds runtime user and proxy objects from stored DTOs. toUser checks the DTO's concrete type
 * and calls the matching UserFactory method, turning wrapped values and the endpoint URL into
 * plain strings. toProxy creates a ProxyCredentialsManagerImpl from the proxy DTO's credentials
 * and address, and adds ports, flags and optional certificate data.
 */
package cz.ixnenia.android.my2nApi.converter

import com.nn.datastore.ProxyCredentialsManagerImpl
import com.nn.datastore.database.legacy.dto.DebugSettings
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.dto.SipUserDto
import com.nn.datastore.database.user.dto.UserDto

import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.my2nApi.my2n.UserFactory

import io.reactivex.rxjava3.core.Observable

/**
 * Every branch passes the database id, the password and the endpoint URL as a string. Only the
 * username source differs: the SIP number for SIP users, the login email for My2n users, and the
 * device api id as text for anonymous device users.
 */
internal fun UserDto.toUser(
    userFactory: UserFactory,
    debugSettings: Observable<DebugSettings>
): User {
    return when (this) {
        is SipUserDto -> {
            userFactory.createSipUser(
                databaseId = this.databaseId,
                username = this.sipNumber.value,
                password = this.password,
                url = this.endpointUrl.toString(),
            )
        }
        is My2nUserDto -> {
            // A My2n DTO with a null userNotificationSubscriptionId fails with
            // IllegalStateException instead of producing a user.
            userFactory.createMy2nUser(
                databaseId = this.databaseId,
                username = this.loginEmail.value,
                password = this.password,
                url = this.endpointUrl.toString(),
                userNotificationSubscriptionId = this.userNotificationSubscriptionId
                    ?: throw IllegalStateException("Logged out users may not be created"),
            )
        }

        is AnonymousDeviceUserDto -> {
            return userFactory.createAnonymousDeviceUser(
                databaseId = this.databaseId,
                username = this.deviceApiId.toString(),
                password = this.password,
                url = this.endpointUrl.toString(),
            )
        }
    }
}

/**
 * All certificate fields become null when sipsCertificateDto is null. The proxy address is passed
 * as the address, the host the credentials manager expects.
 */
internal fun ProxyInfoDto.toProxy(
    sipsCertificateDto: SipsCertificateDto?,
    debugSettings: Observable<DebugSettings>
) =
    Proxy(
        proxyCredentialsManager = ProxyCredentialsManagerImpl(
            debugSettings = debugSettings,
            name = this.username,
            password = this.password,
            address = this.address
        ),
        port = this.port,
        sipsPort = this.sipsPort,
        sipsClientCert = sipsCertificateDto?.clientCertificate,
        sipsClientCertKey = sipsCertificateDto?.clientCertificateKey,
        sipsPublicCert = sipsCertificateDto?.publicCertificate,
        sipsCertEndDate = sipsCertificateDto?.certificateEndDate?.time,
        sipsEnabled = sipsEnabled,
        srtpEnabled = srtpEnabled,
    )
