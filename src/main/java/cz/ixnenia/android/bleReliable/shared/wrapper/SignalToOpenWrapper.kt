package cz.ixnenia.android.bleReliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing signal-to-open events.
 * This class acts as a central hub for broadcasting and observing signal-to-open events.
 */
class SignalToOpenWrapper() {
    /**
     * Private PublishSubject that emits String signal-to-open events.
     */
    private val signalToOpen = PublishSubject.create<String>()

    /**
     * Read-only access to the observable stream of signal-to-open events.
     * Subscribe to this observable to receive notifications when a new signal to open is emitted.
     *
     * @return Observable emitting a String for each signal-to-open event
     */
    fun getSignalToOpenObservable() = signalToOpen as Observable<String>

    /**
     * Direct access to the subject for emitting signal-to-open events.
     * Internal components should use this subject to publish new signals to open.
     *
     * @return Subject that can be used to emit String signal-to-open events
     */
    fun getSignalToOpenSubject() = signalToOpen as Subject<String>
}
