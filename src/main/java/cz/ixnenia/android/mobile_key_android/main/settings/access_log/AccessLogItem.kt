/*
 * Pairs one access log with a pending-delete flag and an optional RxJava subscription handle.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.access_log

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog

import io.reactivex.rxjava3.disposables.Disposable

data class AccessLogItem(
        var accessLog: AccessLog,
        var deletePending : Boolean,
        var disposable: Disposable?
)
