/*
 * Exposes pairing states as an Observable, plus calls to pair by PIN, stop and restart.
 */
package cz.ixnenia.android.ble_reliable.facade.smartpairing

import io.reactivex.rxjava3.core.Observable

interface ISmartPairingManager {
    fun getPairingStateObservable(): Observable<SmartPairingState>

    fun pairWithLocation(pin: String)
    fun stopPairing()
    fun restartPairing()
}
