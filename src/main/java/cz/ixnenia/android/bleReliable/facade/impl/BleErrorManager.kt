/*
 * Forwards the Android 13 error signal from the handler unchanged.
 */
package cz.ixnenia.android.bleReliable.facade.impl

import cz.ixnenia.android.bleReliable.facade.IBleErrorManager
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import io.reactivex.rxjava3.core.Observable

internal class BleErrorManager(
    private val android13ErrorHandler: IAndroid13ErrorHandler
) : IBleErrorManager {

    /**
     * Because this is a getter, every read asks the handler for its observable again.
     */
    override val android13ErrorDetectedObservable: Observable<Unit> get() {
        return android13ErrorHandler.errorDetectedObservable()
    }

}
