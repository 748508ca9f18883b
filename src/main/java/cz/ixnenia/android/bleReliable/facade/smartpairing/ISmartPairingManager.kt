/*
 * Contract for a pairing manager that publishes SmartPairingState changes as an observable stream,
 * exposes the current PIN, and can restart or stop pairing.
 */
package cz.ixnenia.android.bleReliable.facade.smartpairing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ISmartPairingManager {
    val pairingStateObservable: Observable<SmartPairingState>

    val currentPairingPin: String?

    fun pairWithLocation(pin: String, defaultLocationName: Single<String>)

    fun restartPairing()

    fun stopPairing(clearSavedData: Boolean = true)
}
