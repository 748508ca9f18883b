/*
 * Relays string signals through one PublishSubject, exposed as a Subject for senders and as an
 * Observable for listeners; late subscribers miss earlier signals.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class SignalToOpenWrapper {
    private val signalToOpen: PublishSubject<String> = PublishSubject.create()

    fun getSignalToOpenObservable(): Observable<String> = signalToOpen

    fun getSignalToOpenSubject(): Subject<String> = signalToOpen
}
