/*
 * Holds SIP proxy settings built from either of two proxy config response types. Username,
 * password and address are read through a ProxyCredentialsManager rather than stored directly.
 * Both response constructors wrap those values in the fixed SimpleProxyCredentialsManagerImpl.
 * SIPS certificate fields start as null from those constructors and, being vars, can be assigned
 * afterwards.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nbase.my2n.ProxyCredentialsManager
import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse

data class Proxy(
    val proxyCredentialsManager: ProxyCredentialsManager,
    val port: Int,
    var sipsPort: Int,
    var sipsClientCert: String? = null,
    var sipsClientCertKey: String? = null,
    var sipsPublicCert: String? = null,
    var sipsCertEndDate: Long? = null,
    var sipsEnabled: Boolean,
    var srtpEnabled: Boolean
) {
    /**
     * Copies username, password and address into a fixed credentials manager. The certificate
     * fields and end date keep their null defaults.
     */
    constructor(proxyApiEntity: ProxyConfigResponse) : this(
        proxyCredentialsManager = SimpleProxyCredentialsManagerImpl(
            proxyApiEntity.username,
            proxyApiEntity.password,
            proxyApiEntity.address
        ),
        port = proxyApiEntity.port,
        sipsPort = proxyApiEntity.sipsPort,
        sipsEnabled = proxyApiEntity.sipsEnabled,
        srtpEnabled = proxyApiEntity.srtpEnabled
    )

    /**
     * Same mapping as the other constructor, but from the usersip response type.
     */
    constructor(proxyApiEntity: cz.ixnenia.android.usersip.network.dto.ProxyConfigResponse) : this(
        proxyCredentialsManager = SimpleProxyCredentialsManagerImpl(
            proxyApiEntity.username,
            proxyApiEntity.password,
            proxyApiEntity.address
        ),
        port = proxyApiEntity.port,
        sipsPort = proxyApiEntity.sipsPort,
        sipsEnabled = proxyApiEntity.sipsEnabled,
        srtpEnabled = proxyApiEntity.srtpEnabled
    )

    /**
     * These getters delegate on every read, so they reflect whatever the supplied manager returns
     * at that moment.
     */
    val username: String
        get() = proxyCredentialsManager.getUsername()
    val password: String
        get() = proxyCredentialsManager.getPassword()
    val address: String
        get() = proxyCredentialsManager.getAddress()

    /**
     * Returns each constructor value as both the current and the original value, so the two never
     * differ.
     */
    class SimpleProxyCredentialsManagerImpl(
        private val name: String,
        private val password: String,
        private val address: String
    ) : ProxyCredentialsManager {
        override fun getUsername(): String = name

        override fun getOriginalUsername(): String = name

        override fun getPassword(): String = password

        override fun getOriginalPassword(): String = password

        override fun getAddress(): String = address

        override fun getOriginalAddress(): String = address
    }
}
