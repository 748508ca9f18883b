/*
 * Emits when an error is detected, fed by per-device disappear, connect-start and connect-done
 * events. The detection can be reset.
 */
package cz.ixnenia.android.bleReliable.shared

import io.reactivex.rxjava3.core.Observable

interface IAndroid13ErrorHandler {
    fun errorDetectedObservable(): Observable<Unit>
    fun deviceDisappeared(mac: String)
    fun connectionInitiated(mac: String)
    fun connectionEstablished(mac: String)
    fun resetErrorHandling()
}
