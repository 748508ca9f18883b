/*
 * Exposes the access log limit with change notifications, plus a debug mark string.
 */
package cz.ixnenia.android.bleReliable.facade.preferences

import io.reactivex.rxjava3.core.Observable

interface IAccessLogPreferences {
    var accessLogLimit: Int
    val accessLogLimitObservable: Observable<Int>

    var debugMark: String
}
