/*
 * Forwards the Android 13 error-detection stream from the injected handler unchanged, adding no
 * filtering or state of its own.
 */
package cz.ixnenia.android.ble_reliable.facade.impl

import cz.ixnenia.android.ble_reliable.facade.IBleErrorManager
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit

internal class BleErrorManager(
    private val android13ErrorHandler: IAndroid13ErrorHandler
): IBleErrorManager {

    override fun getAndroid13ErrorDetectedObservable(): Observable<Unit> =
        android13ErrorHandler.errorDetectedObservable()

}
