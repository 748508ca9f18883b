/*
 * Exposes debug streams: per-device algorithm state sampled at a caller-given period, and access
 * log entries paired with recorded RSSI and motion data.
 */
package cz.ixnenia.android.ble_reliable.facade

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager

import io.reactivex.rxjava3.core.Observable

interface IBleDebugMediator {

    fun getAlgorithmStateObservable(period: Long): Observable<IBleAlgorithmManager.DeviceAlgorithmState>

    val accessLogOpeningData: Observable<AccessLogDebugData>
}
