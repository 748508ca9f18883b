/*
 * Builds a complete device entity from the constructor's fields and the id it receives, writes it
 * through the DAO's updateDevice, then passes that id on once the write completes.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.entity.ProxyInfo
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class InsertOrUpdateDeviceFunction(private val userId: Long, private val apiId: Long,
                                   private val deviceName: String, private val sipNumber: String,
                                   private val phonebookName: String, private val proxyInfoDto: ProxyInfoDto,
                                   private val repository: ProdDeviceRepository):
    Function<Long, SingleSource<out Long>> {
    override fun apply(deviceId: Long): SingleSource<out Long> {

        // The proxy settings arrive as a DTO and are converted with ProxyInfo.fromDto before being
        // stored on the entity.
        val entity = SipDeviceEntity(userId, apiId, deviceName, sipNumber, phonebookName, ProxyInfo.fromDto(proxyInfoDto))
        // The incoming id is set after construction, so the entity handed to updateDevice carries
        // the id passed down the chain.
        entity.deviceId = deviceId

        // An update failure errors the returned Single, and deviceId is not emitted.
        return repository.deviceDao.updateDevice(entity)
            .andThen(Single.just(deviceId))
    }

}
