/*
 * Relays MacRssiPair readings as a hot stream with no replay; both getters return the same
 * PublishSubject, typed either for emitting or only for subscribing.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class RssiSubjectWrapper {
    private val rssiSubject: PublishSubject<MacRssiPair> = PublishSubject.create()

    fun getRssiObservable(): Observable<MacRssiPair> = rssiSubject

    fun getRssiSubject(): Subject<MacRssiPair> = rssiSubject
}
