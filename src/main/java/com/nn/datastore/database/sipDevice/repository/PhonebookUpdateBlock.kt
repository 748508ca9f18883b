/*
 * Runs the phonebook update for one device as a no-argument function: it loads the device by id,
 * passes it to PhonebookUpdateForDevice and waits for the resulting Completable.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.ContactDbInDto

internal class PhonebookUpdateBlock(
    private val repository: ProdDeviceRepository,
    private val deviceId: Long,
    private val verifiedContacts: List<ContactDbInDto>,
    private val phonebookName: String
) : () -> Unit {
    /**
     * An error anywhere in the chain is thrown out of blockingAwait to whoever calls invoke.
     */
    override fun invoke() {
        // Runs synchronously: blocks until the phonebook update completes
        repository.deviceDao.getDeviceById(deviceId)
            .flatMapCompletable(
                PhonebookUpdateForDevice(
                    repository,
                    verifiedContacts,
                    phonebookName
                )
            ).blockingAwait()
    }
}
