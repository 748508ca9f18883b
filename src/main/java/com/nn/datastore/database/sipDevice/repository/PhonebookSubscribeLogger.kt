/*
 * Logs one debug line through the repository's unifyLogger when the phonebook update transaction
 * is subscribed to, and ignores the Disposable it receives.
 */
package com.nn.datastore.database.sipDevice.repository

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class PhonebookSubscribeLogger(private val repository: ProdDeviceRepository) :
    Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        repository.unifyLogger.logDebug(
            "ProdDeviceRepository",
            "Subscribing to phonebook update transaction"
        )
    }
}
