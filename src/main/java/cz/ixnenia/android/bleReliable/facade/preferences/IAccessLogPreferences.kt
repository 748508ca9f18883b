package cz.ixnenia.android.bleReliable.facade.preferences

import io.reactivex.rxjava3.core.Observable

interface IAccessLogPreferences {
    fun getAccessLogLimit(): Int
    fun setAccessLogLimit(limit: Int)
    /**
     * Emits the current limit first, then every stored change.
     */
    fun getAccessLogLimitObservable(): Observable<Int>

    var debugMark: String
}
