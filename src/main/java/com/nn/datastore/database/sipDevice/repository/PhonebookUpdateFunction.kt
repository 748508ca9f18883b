/*
 * Turns the stored contacts and supported devices for one device into phonebook writes. It groups
 * the supported devices by deviceGroup, has the repository sort the verified contacts into insert
 * and update operations, and chains the metadata update, the bulk insert and each update into one
 * Completable.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.ContactDbInDto
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class PhonebookUpdateFunction(
    private val repository: ProdDeviceRepository,
    private val deviceInfo: DeviceShallowRelation,
    private val verifiedContacts: List<ContactDbInDto>,
    private val phonebookName: String
) : Function<ProdDeviceRepository.PhonebookSupportedDevicesPair, CompletableSource> {
    override fun apply(pair: ProdDeviceRepository.PhonebookSupportedDevicesPair): CompletableSource {
        val old = pair.component1()
        // The devices are converted to DTOs first, because the grouping below keys on the DTO's
        // deviceGroup.
        val supportedDevices = pair.component2().map { it.toDto() }

        val deviceGroupMap = supportedDevices.groupBy { it.deviceGroup }
        repository.unifyLogger.logDebug(
            "ProdDeviceRepository",
            "Device group map created with ${deviceGroupMap.keys} groups"
        )
        // Both lists start empty and are filled in place by the call below, so they are only read
        // after it returns.
        val target = mutableListOf<ProdDeviceRepository.PhonebookInsertOperation>()
        val forUpdate = mutableListOf<ProdDeviceRepository.PhonebookUpdateOperation>()

        val deviceId = deviceInfo.sipDevice.deviceId
        repository.computeNewContactsToInsertOrExistingContactsToUpdateOrDeactivate(
            deviceId,
            verifiedContacts,
            old,
            target,
            forUpdate,
            deviceGroupMap
        )

        // concatArray runs each step in turn: metadata first, then inserts, then updates. The
        // first error stops the remaining steps.
        return Completable.concatArray(
            repository.updatePhonebookMetaIfNeeded(deviceInfo, phonebookName),
            repository.insertNewPhonebookEntries(target),
            *(repository.updateExistingPhonebookEntries(forUpdate))
        )
    }
}
