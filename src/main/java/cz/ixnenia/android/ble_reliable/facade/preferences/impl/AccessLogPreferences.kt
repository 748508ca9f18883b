/*
 * Stores an access-log saving flag and a debug mark in the GENERAL_SHARED_PREFERENCES file. Reads
 * go through the base class getters with defaults, and writes use the asynchronous putters. Each
 * non-null changed key is pushed into valueChangedSubject. getLogSavingEnabledObservable combines
 * the current flag with later change notifications.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences

import cz.ixnenia.android.ble_reliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.ble_reliable.shared.preferences.BaseSharedPreferences

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class AccessLogPreferences(context: Context) : BaseSharedPreferences(context), IAccessLogPreferences,
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val valueChangedSubject: PublishSubject<String>

    /**
     * Registers this object as the change listener, so onSharedPreferenceChanged feeds
     * valueChangedSubject.
     */
    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        valueChangedSubject = PublishSubject.create()
    }

    companion object {
        private const val PREFERENCE_NAME = "GENERAL_SHARED_PREFERENCES"

        private const val SAVE_ACCESS_LOGS = "SAVE_ACCESS_LOGS"
        private const val DEBUG_MARK = "DEBUG_MARK"

        private const val DEBUG_MARK_DEFAULT = "0"
    }

    override fun isAccessLogSavingEnabled(): Boolean {
        // Defaults to true when the key has never been written.
        return getBoolean(SAVE_ACCESS_LOGS, true)
    }

    override fun setAccessLogSavingEnabled(isAccessLogSavingEnabled: Boolean) {
        putBooleanAsync(SAVE_ACCESS_LOGS, isAccessLogSavingEnabled)
    }

    override fun getDebugMark(): String {
        return getString(DEBUG_MARK, DEBUG_MARK_DEFAULT)
    }

    override fun setDebugMark(debugMark: String) {
        putStringAsync(DEBUG_MARK, debugMark)
    }

    fun getLogSavingEnabledObservable(): Observable<Boolean> {
        // This value is read once, at call time. Subscribers get this snapshot first. After that,
        // the flag is reread from storage on each SAVE_ACCESS_LOGS notification.
        val isLoggingEnabled = isAccessLogSavingEnabled()
        return valueChangedSubject
            .filter { it == SAVE_ACCESS_LOGS }
            .map { isAccessLogSavingEnabled() }
            .startWithItem(isLoggingEnabled)
    }

    override fun getPreferencesName(): String {
        return PREFERENCE_NAME
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Null keys are dropped. Because the subject is a PublishSubject, keys emitted before
        // anyone subscribes are lost.
        key?.let {
            valueChangedSubject.onNext(key)
        }
    }
}
