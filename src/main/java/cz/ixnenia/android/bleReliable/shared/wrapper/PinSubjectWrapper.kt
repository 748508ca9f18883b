package cz.ixnenia.android.bleReliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing PIN-related operations.
 * This class acts as a central hub for broadcasting and observing changes in PIN data.
 */
class PinSubjectWrapper() {

    /**
     * Private PublishSubject that emits pairs of strings carrying PIN data.
     */
    private val pinSubject = PublishSubject.create<Pair<String, String?>>()

    /**
     * Read-only access to the observable stream of PIN data changes.
     * Subscribe to this observable to receive notifications when any PIN data changes.
     *
     * @return Observable emitting Pair objects carrying PIN data
     */
    fun getPinObservable() = pinSubject as Observable<Pair<String, String?>>

    /**
     * Direct access to the subject for emitting PIN data changes.
     * Internal components should use this subject to publish PIN data updates.
     *
     * @return Subject that can be used to emit Pair objects carrying PIN data
     */
    fun getPinSubject() = pinSubject as Subject<Pair<String, String?>>
}
