/*
 * Defines a contract for deleting one access log by id, returning a Completable.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import io.reactivex.rxjava3.core.Completable

interface DeleteCallback {

    fun deleteAccessLog(accessLogId: Long): Completable
}
