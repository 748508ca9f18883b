/*
 * Emits a Unit event through an RxJava Observable for each detected step.
 */
package cz.ixnenia.android.ble_reliable.shared

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

interface IStepDetector {
    fun stepDetectedObservable(): Observable<Unit>
}
