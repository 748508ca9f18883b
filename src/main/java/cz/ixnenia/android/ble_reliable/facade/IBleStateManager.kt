/*
 * Provides the stream of BleState values describing whether Bluetooth can be used.
 */
package cz.ixnenia.android.ble_reliable.facade

import io.reactivex.rxjava3.core.Observable

interface IBleStateManager {
    fun getBleStateObservable(): Observable<BleState>
}
