/*
 * Holds one access log with a mutable pending-delete flag and an optional Rx subscription handle.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog

import io.reactivex.rxjava3.disposables.Disposable

data class AccessLogItem(var accessLog: AccessLog, var deletePending: Boolean, var disposable: Disposable?)
