/*
 * Holds a SIP device's proxy settings as a value with no @Entity, meant to be embedded as columns
 * of an owning table. The password is kept encrypted, using proxyUserName as the second argument.
 * fromDto goes through the plain-password constructor, so it encrypts. toDto decrypts with the
 * same username.
 */
package com.nn.datastore.database.sipDevice.entity

import androidx.room.Embedded
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

data class ProxyInfo(
    val proxyAddress: String,
    val proxyPort: Int,
    val proxySipsPort: Int,
    val proxyUserName: String,
    @Embedded
    val encryptedPassword: EncryptionDataDb,
    val proxySipsEnabled: Boolean,
    val proxySrtpEnabled: Boolean,
) {

    /**
     * Encrypts proxyPassword with proxyUserName before storing it in encryptedPassword.
     */
    constructor(
        proxyAddress: String,
        proxyPort: Int,
        proxySipsPort: Int,
        proxyUserName: String,
        proxyPassword: String,
        proxySipsEnabled: Boolean,
        proxySrtpEnabled: Boolean
    ) : this(
        proxyAddress = proxyAddress,
        proxyPort = proxyPort,
        proxySipsPort = proxySipsPort,
        proxyUserName = proxyUserName,
        encryptedPassword = EncryptionDataDb(encryptString(proxyPassword, proxyUserName)),
        proxySipsEnabled = proxySipsEnabled,
        proxySrtpEnabled = proxySrtpEnabled
    )

    /**
     * Decryption depends on proxyUserName being unchanged since the password was encrypted.
     */
    private fun getProxyPassword(): String =
        decryptString(encryptedPassword.toEncryptionData(), proxyUserName)

    fun toDto(): ProxyInfoDto {
        return ProxyInfoDto(
            address = proxyAddress,
            port = proxyPort,
            sipsPort = proxySipsPort,
            username = proxyUserName,
            password = getProxyPassword(),
            sipsEnabled = proxySipsEnabled,
            srtpEnabled = proxySrtpEnabled
        )
    }

    companion object {
        /**
         * The named argument proxyPassword selects the secondary constructor, so the DTO's plain
         * password is encrypted here.
         */
        fun fromDto(proxyInfoDto: ProxyInfoDto): ProxyInfo {
            return ProxyInfo(
                proxyAddress = proxyInfoDto.address,
                proxyPort = proxyInfoDto.port,
                proxySipsPort = proxyInfoDto.sipsPort,
                proxyUserName = proxyInfoDto.username,
                proxyPassword = proxyInfoDto.password,
                proxySipsEnabled =proxyInfoDto.sipsEnabled,
                proxySrtpEnabled = proxyInfoDto.srtpEnabled
            )
        }
    }
}
