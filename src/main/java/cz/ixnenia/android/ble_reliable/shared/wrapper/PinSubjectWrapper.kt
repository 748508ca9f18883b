/*
 * Relays pairs of strings as a hot stream: emit through the Subject getter and listen through the
 * Observable getter; items sent before a subscription are not replayed.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class PinSubjectWrapper {
    private val pinSubject: PublishSubject<Pair<String, String>> = PublishSubject.create()

    fun getPinObservable(): Observable<Pair<String, String>> = this.pinSubject

    fun getPinSubject(): Subject<Pair<String, String>> = this.pinSubject
}
