package com.nn.datastore.database.manager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * A class that helps with Room transactions.
 */
interface RoomTransactionManager {
    fun runTransaction(transaction: () -> Unit): Completable

    /**
     * Overload whose block's return value is emitted after the transaction commits.
     */
    fun <T> runTransaction(transaction: () -> T): Single<T>
}
