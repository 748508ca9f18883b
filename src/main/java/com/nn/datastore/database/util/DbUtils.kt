package com.nn.datastore.database.util

import android.util.Log

import androidx.sqlite.db.SupportSQLiteDatabase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * This method is used to split query that uses IN based on actual number of items. It is possible,
 * that there are more than 999 items in IN which results in SQLite error. This method splits
 * records to chunks and uses nested query loop to get all items divided into chunks.
 *
 * @param query query method that get called for each items chunk - eg. records.let { daoField.getItems(uidIn = it) }
 * @param entireList full list of items which needs to be processed with IN query
 * @return list of all items
 */
fun <T,U> chunkQuerySingle(query: (List<T>) -> Single<List<U>>,
                           entireList: List<T>): Single<List<U>> {
    // concatMapEager runs the chunk queries together but emits their results in chunk order, so
    // the output keeps the input order. For example, 2500 items run as chunks of 998, 998 and 504.
    // An empty list gives an empty result without calling query.
    return Observable.fromIterable(entireList.chunked(MAX_SQLITE_VARIABLE_COUNT))
            .concatMapEager { partialList -> query(partialList).toObservable() }
            .flatMapIterable { partialList -> partialList }
            .toList()
}

/**
 * This method is used to split modifying query (insert, update, delete) which uses IN based on
 * actual number of items. It is possible, that there are more than 999 items in IN which results
 * in SQLite error. This method splits records to chunks and uses nested query loop.
 *
 * @param query query method that get called for each items chunk - eg. records.let { daoField.getItems(uidIn = it) }
 * @param entireList full list of items which needs to be processed with IN query
 */
fun <T> chunkQueryCompletable(query: (List<T>) -> Completable,
                              entireList: List<T>): Completable {
    // Chunks run without ordering and the first error fails the whole Completable. Chunks that
    // already ran are not undone here. An empty list completes at once.
    return Observable.fromIterable(entireList.chunked(MAX_SQLITE_VARIABLE_COUNT))
            .flatMapCompletable { partialList -> query(partialList) }
}

/**
 * One below the 999 limit, leaving one bound variable for another parameter in the same query.
 */
private const val MAX_SQLITE_VARIABLE_COUNT = 998

private const val TAG = "DbUtils"

/**
 * Initialize empty row in [NotificationMetaEntity].
 */
fun initializeAckMeta(db: SupportSQLiteDatabase) {
    // Inserts one row with all three timestamps null. The column names must match the
    // notification_meta table.
    db.execSQL("INSERT INTO notification_meta (lastNotificationPushTimestamp, lastIncomingCallPushNotificationTimestamp, lastAppBackgroundedTimestamp)\nVALUES (null, null, null)")
    Log.d(TAG, "Ack meta initialized")
}
