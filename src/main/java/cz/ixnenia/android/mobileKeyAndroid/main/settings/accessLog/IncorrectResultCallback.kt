/*
 * Defines a contract that stores an access log's incorrect-result flag by id and returns a
 * Completable.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import io.reactivex.rxjava3.core.Completable

interface IncorrectResultCallback {
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
}
