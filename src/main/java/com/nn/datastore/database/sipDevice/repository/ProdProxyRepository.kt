/*
 * Writes a device's SIP proxy settings through ProxyDao. One overload stores a whole ProxyInfoDto
 * in a single DAO call, with the password encrypted against the username. The other applies only
 * the username, password and address that are not empty, each as its own Completable, and runs
 * them in a fixed order.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.sipDevice.dao.ProxyDao
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.encryption.encryptString
import io.reactivex.rxjava3.core.Completable

class ProdProxyRepository(
    internal val proxyDao: ProxyDao,
    private val transactionManager: RoomTransactionManager,
    private val unifyLogger: UnifyLogger
) : ProxyRepository {
    override fun updateDeviceProxy(
        deviceId: Long,
        proxyInfoDto: ProxyInfoDto
    ): Completable {
        // encryptString takes the password and the username. Its init vector, salt and ciphertext
        // are stored in separate columns in place of the plain password.
        val data = encryptString(
            proxyInfoDto.password,
            proxyInfoDto.username
        )

        return proxyDao.updateDeviceProxy(
            deviceId,
            proxyInfoDto.address,
            proxyInfoDto.port,
            proxyInfoDto.sipsPort,
            proxyInfoDto.username,
            data.initVector,
            data.salt,
            data.encryptedData,
            proxyInfoDto.sipsEnabled,
            proxyInfoDto.srtpEnabled
        )
    }

    override fun updateDeviceProxy(
        deviceId: Long,
        username: String?,
        password: String?,
        proxyAddress: String?
    ): Completable {
        // A null or empty value leaves the field unchanged, because that step becomes an already
        // completed Completable.
        val updateAddress = if (!proxyAddress.isNullOrEmpty()) {
            proxyDao.updateDeviceProxyAddress(
                deviceId,
                proxyAddress
            )
        } else {
            Completable.complete()
        }

        val updateUsername = if (!username.isNullOrEmpty()) {
            proxyDao.updateDeviceProxyUsername(
                deviceId,
                username
            )
        } else {
            Completable.complete()
        }

        // The username is read back from the database, so the password is encrypted against
        // whatever username is stored when this step runs.
        val changePassword = if (!password.isNullOrEmpty()) {
            proxyDao.getDeviceProxyUserName(deviceId)
                .flatMapCompletable(
                    ProxyPasswordChange(
                        password,
                        this,
                        deviceId
                    )
                )
            // was password empty while username wasn't
            // then we need to reset password
        } else if (!username.isNullOrEmpty() && password.isNullOrEmpty()) {
            // For example, with username "a" and a null password, the username is written first
            // and then an encrypted empty string is stored against it.
            proxyDao.getDeviceProxyUserName(deviceId)
                .flatMapCompletable { dbUserName ->
                    val data = encryptString(
                        "",
                        dbUserName
                    )
                    proxyDao.updateDeviceProxyPassword(
                        deviceId,
                        data.initVector,
                        data.salt,
                        data.encryptedData
                    )
                }
        } else {
            Completable.complete()
        }

        // The username is written before the password step reads it back, so a new username and
        // password given together encrypt the password against the new username. concat stops at
        // the first error.
        return Completable.concat(
            listOf(
                updateUsername,
                changePassword,
                updateAddress
            )
        )
    }

}
