/*
 * Signals a detected Android 13 error through a stream of Unit events.
 */
package cz.ixnenia.android.ble_reliable.facade

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

interface IBleErrorManager {
    val android13ErrorDetectedObservable: Observable<Unit>
}
