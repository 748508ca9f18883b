/*
 * Deletion hook by log id that returns a Completable, matching the signature of
 * AccessLogsViewModel.deleteLog.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import io.reactivex.rxjava3.core.Completable

interface DeleteCallback {
    fun deleteAccessLog(accessLogId: Long): Completable
}
