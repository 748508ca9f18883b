/*
 * Declares two ways to write a device's proxy settings: a full replacement from a ProxyInfoDto, or
 * a partial update from an optional username, password and proxy address.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import io.reactivex.rxjava3.core.Completable

interface ProxyRepository {
    fun updateDeviceProxy(
        deviceId: Long,
        proxyInfoDto: ProxyInfoDto
    ): Completable

    fun updateDeviceProxy(
        deviceId: Long,
        username: String?,
        password: String?,
        proxyAddress: String?
    ): Completable
}
