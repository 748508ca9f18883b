/*
 * Relays debug data about each opening. publishOpeningData wraps an access log and its optional
 * RSSI and motion records into one AccessLogDebugData and pushes it through a PublishSubject
 * exposed as accessLogOpeningData.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Manager for opening data transfering to debugger via library observable.
 */
class OpeningDataManager : IOpeningDataManager {

    private val openingDataPublishSubject: PublishSubject<AccessLogDebugData> = PublishSubject
        .create<AccessLogDebugData>()

    /**
     * A PublishSubject replays nothing, so an observer sees only openings published after it
     * subscribes. With no observer, each item is dropped.
     */
    override val accessLogOpeningData: Observable<AccessLogDebugData> get() {
        return openingDataPublishSubject
    }

    override fun publishOpeningData(
            accessLog: AccessLog,
            rssiRecords: List<IRssiCalculator.RssiRecord>?,
            movementData: List<MotionSensorRecord>?
    ) {
        AccessLogDebugData(accessLog, rssiRecords, movementData).let {
            openingDataPublishSubject.onNext(it)
        }
    }
}
