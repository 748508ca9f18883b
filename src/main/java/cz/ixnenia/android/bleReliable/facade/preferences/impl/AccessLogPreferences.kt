/*
 * Stores the access log limit and a debug mark in a named SharedPreferences file through the
 * BaseSharedPreferences helpers, and turns preference changes into an Rx stream. The instance
 * registers itself as the change listener on construction. Each changed key goes into a
 * PublishSubject, and accessLogLimitObservable filters for the limit key and rereads the value.
 */
package cz.ixnenia.android.bleReliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences

import cz.ixnenia.android.bleReliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class AccessLogPreferences(context: Context) : BaseSharedPreferences(context),
    IAccessLogPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    private val valueChangedSubject: PublishSubject<String> = PublishSubject.create()

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun getPreferencesName(): String = PREFERENCE_NAME

    override var accessLogLimit: Int
        get() = getInt(ACCESS_LOG_LIMIT, ACCESS_LOG_LIMIT_DEFAULT_VALUE)
        set(accessLogLimit) {
        putIntAsync(ACCESS_LOG_LIMIT, accessLogLimit)
    }

    override var debugMark: String
        get() = getString(DEBUG_MARK, DEBUG_MARK_DEFAULT)
        set(value) { putStringAsync(DEBUG_MARK, value)}

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key is skipped; Android passes null when the preferences are cleared.
        key?.let {valueChangedSubject.onNext(it)}
    }

    override val accessLogLimitObservable: Observable<Int> get() {
        // Each access builds a new stream whose first item is the limit read at that moment. Later
        // items come only from changes to ACCESS_LOG_LIMIT, so DEBUG_MARK writes emit nothing.
        val initialValue = accessLogLimit
        return valueChangedSubject
            .filter { it == ACCESS_LOG_LIMIT }
            .map { accessLogLimit }
            .startWithItem(initialValue) // set initial value to the signal
    }

    companion object {
        private const val ACCESS_LOG_LIMIT = "ACCESS_LOG_LIMIT"
        private const val DEBUG_MARK = "DEBUG_MARK"
        private const val DEBUG_MARK_DEFAULT = "0"

        const val ACCESS_LOG_LIMIT_DEFAULT_VALUE = 10000

        private const val PREFERENCE_NAME = "GENERAL_SHARED_PREFERENCES"
    }
}
