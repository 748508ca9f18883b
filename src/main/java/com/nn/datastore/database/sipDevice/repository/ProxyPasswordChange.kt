/*
 * Encrypts a new proxy password against the username read from the database, then writes the
 * resulting init vector, salt and ciphertext for the device through the repository's proxyDao.
 */
package com.nn.datastore.database.sipDevice.repository

import cz.ixnenia.android.my2nbase.util.encryption.encryptString
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class ProxyPasswordChange(
    private val password: String,
    private val repository: ProdProxyRepository,
    private val deviceId: Long
) : Function<String, CompletableSource> {
    override fun apply(dbUserName: String): CompletableSource {
        val data = encryptString(
            password,
            dbUserName
        )
        return repository.proxyDao.updateDeviceProxyPassword(
            deviceId,
            data.initVector,
            data.salt,
            data.encryptedData
        )
    }
}
