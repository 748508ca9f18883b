/*
 * Emits Unit once per detected step, with no payload.
 */
package cz.ixnenia.android.bleReliable.shared

import io.reactivex.rxjava3.core.Observable

interface IStepDetector {
    fun stepDetectedObservable(): Observable<Unit>
}
