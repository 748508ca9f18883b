/*
 * Same signature as AccessLogsViewModel.saveIncorrectResult: implementers return the Completable
 * that stores the flag.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import io.reactivex.rxjava3.core.Completable

interface IncorrectResultCallback {
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
}
