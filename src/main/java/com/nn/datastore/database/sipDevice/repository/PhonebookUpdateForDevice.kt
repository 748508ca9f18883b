/*
 * For one loaded device, fetches its stored contacts by SIP device id and the supported device
 * list, joins them with PhonebookPairCombiner, and hands the pair to PhonebookUpdateFunction,
 * whose Completable becomes the result.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.ContactDbInDto
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class PhonebookUpdateForDevice(
    private val repository: ProdDeviceRepository,
    private val verifiedContacts: List<ContactDbInDto>,
    private val phonebookName: String
) : Function<DeviceShallowRelation, CompletableSource> {
    override fun apply(deviceInfo: DeviceShallowRelation): CompletableSource {
        // zipWith waits for both sources, so if either one fails, PhonebookUpdateFunction is never
        // called and nothing is written.
        return repository.contactDao.getContactsBySipDeviceId(deviceInfo.sipDevice.deviceId)
            .zipWith(
                repository.getSupportedDevices(),
                PhonebookPairCombiner
            )
            .flatMapCompletable(
                PhonebookUpdateFunction(
                    repository,
                    deviceInfo,
                    verifiedContacts,
                    phonebookName
                )
            )
    }
}
