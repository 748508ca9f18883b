/*
 * Holds one shared hot stream of discovered device strings: producers push through the Subject
 * getter and consumers subscribe through the Observable getter.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class DiscoveredDevicesWrapper {
    private val discoveredDevices: PublishSubject<String> = PublishSubject.create()

    fun getDiscoveredDevicesObservable(): Observable<String> = this.discoveredDevices

    fun getDiscoveredDevicesSubject(): Subject<String> = this.discoveredDevices
}
