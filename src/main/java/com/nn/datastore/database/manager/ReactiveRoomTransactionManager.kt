/*
 * Wraps Room's runInTransaction in RxJava types, so each transaction body runs only on
 * subscription, inside one database transaction, with the IO schedulers helper applied to the
 * stream.
 */
package com.nn.datastore.database.manager

import androidx.room.RoomDatabase
import cz.ixnenia.android.my2nbase.util.applyIoSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable

/**
 * Implementation of [RoomTransactionManager] that uses RxJava to run transactions in IO thread.
 */
internal class ReactiveRoomTransactionManager(private val roomDatabase: RoomDatabase) : RoomTransactionManager {
    override fun runTransaction(transaction: () -> Unit): Completable = Completable.fromCallable {
        roomDatabase.runInTransaction {
            transaction()
        }
    }.applyIoSchedulers()

    override fun <T> runTransaction(transaction: () -> T): Single<T> = Single
        .fromCallable {
            // The explicit Callable selects the runInTransaction overload that returns the body's
            // result, which then becomes the value the Single emits.
            roomDatabase.runInTransaction(Callable {
                transaction()
            })
        }.applyIoSchedulers()
}
