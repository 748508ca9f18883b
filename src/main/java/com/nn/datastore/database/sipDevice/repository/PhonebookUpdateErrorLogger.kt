/*
 * Logs an error from the phonebook update transaction at error level through the repository's
 * unifyLogger, passing the Throwable along with the message.
 */
package com.nn.datastore.database.sipDevice.repository

import io.reactivex.rxjava3.functions.Consumer

internal class PhonebookUpdateErrorLogger(private val repository: ProdDeviceRepository) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        repository.unifyLogger.logError(
            "ProdDeviceRepository",
            "Phonebook update transaction error",
            error
        )
    }
}
