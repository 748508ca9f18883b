/*
 * Builds debug streams from injected components without keeping state of its own: a periodic poll
 * of per-device algorithm states, and access-log opening data passed through unchanged.
 */
package cz.ixnenia.android.ble_reliable.facade.impl

import cz.ixnenia.android.ble_reliable.facade.IBleDebugMediator
import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.wrapper.LatestDevicesStateWrapper

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

internal class BleDebugMediator(
    private val latestDevicesStateWrapper: LatestDevicesStateWrapper,
    private val bleAlgorithmManager: IBleAlgorithmManager,
    private val openingDataManager: IOpeningDataManager
): IBleDebugMediator {


    /**
     * The first tick comes after one full periodInMillis. Each tick takes a single snapshot of the
     * latest device states, so ticks do not pile up live subscriptions. The snapshot is split into
     * devices and each device's state is looked up by MAC. flatMap lets results from different
     * devices and ticks interleave.
     */
    override fun getAlgorithmStateObservable(periodInMillis: Long): Observable<IBleAlgorithmManager.DeviceAlgorithmState> {
        return Observable.interval(periodInMillis, TimeUnit.MILLISECONDS)
            .flatMap { latestDevicesStateWrapper.observeLatestDevicesState().take(1) }
            .flatMap { Observable.fromIterable(it) }
            .flatMap { device -> bleAlgorithmManager.getState(device.mac).toObservable() }
    }

    override fun getAccessLogOpeningData(): Observable<AccessLogDebugData> {
        return openingDataManager.getAccessLogOpeningData()
    }
}
