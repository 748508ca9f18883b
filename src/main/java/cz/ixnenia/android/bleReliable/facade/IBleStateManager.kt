/*
 * Exposes a stream of BleState values together with an updateBleState trigger.
 */
package cz.ixnenia.android.bleReliable.facade

import io.reactivex.rxjava3.core.Observable

interface IBleStateManager {
    val bleStateObservable: Observable<BleState>
    fun updateBleState()
}
