/*
 * Exposes debug streams: a periodic poll that, on each tick, reads one snapshot of the latest
 * device states and emits the algorithm state for each device's MAC, plus access-log opening data
 * passed straight through from the opening data manager.
 */
package cz.ixnenia.android.bleReliable.facade.impl

import cz.ixnenia.android.bleReliable.facade.IBleDebugMediator
import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class BleDebugMediator(
    private val latestDevicesStateWrapper: LatestDevicesStateWrapper,
    private val bleAlgorithmManager: IBleAlgorithmManager,
    private val openingDataManager: IOpeningDataManager
) : IBleDebugMediator {

    override fun getAlgorithmStateObservable(periodInMillis: Long): Observable<IBleAlgorithmManager.DeviceAlgorithmState> {
        // The first tick arrives only after one full period; take(1) limits each tick to one
        // snapshot, and flatMap may interleave states from overlapping ticks.
        return Observable.interval(periodInMillis, TimeUnit.MILLISECONDS)
            .flatMap { latestDevicesStateWrapper.observeLatestDevicesState().take(1) }
            .flatMap { Observable.fromIterable(it) }
            .flatMap { bleAlgorithmManager.getState(it.mac).toObservable() }
    }

    override val accessLogOpeningData: Observable<AccessLogDebugData> get() {
        return openingDataManager.accessLogOpeningData
    }

}
