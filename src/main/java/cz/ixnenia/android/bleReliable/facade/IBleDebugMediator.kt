/*
 * Exposes debug streams: access log opening data, and a per-device algorithm state stream whose
 * period the caller gives in milliseconds.
 */
package cz.ixnenia.android.bleReliable.facade

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import io.reactivex.rxjava3.core.Observable

interface IBleDebugMediator {

    val accessLogOpeningData: Observable<AccessLogDebugData>

    fun getAlgorithmStateObservable(periodInMillis: Long): Observable<IBleAlgorithmManager.DeviceAlgorithmState>

}
