package cz.ixnenia.android.bleReliable.shared.wrapper

import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing Received Signal Strength Indicator (RSSI) data.
 * This class acts as a central hub for broadcasting and observing changes in BLE device signal strength.
 */
class RssiSubjectWrapper() {

    /**
     * Private PublishSubject that emits MacRssiPair objects representing
     * BLE devices and their current signal strength values.
     */
    private val rssiSubject = PublishSubject.create<MacRssiPair>()

    /**
     * Read-only access to the observable stream of RSSI values.
     * Filters out all RSSI values that are greater than or equal to 0.
     *
     * @return Observable emitting RSSI data pairs with negative signal strength values
     */
    fun getRssiObservable() = rssiSubject.filter { it.rssi < 0 } as Observable<MacRssiPair>

    /**
     * Direct access to the subject for emitting RSSI updates.
     * Internal components should use this subject to publish RSSI data updates.
     * Note: All values emitted through this subject will be filtered when accessed via getRssiObservable().
     *
     * @return Subject that can be used to emit MacRssiPair objects
     */
    fun getRssiSubject() = rssiSubject as Subject<MacRssiPair>
}
