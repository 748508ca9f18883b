/*
 * Contract for observing one device's call log by device id, emitting whole lists of
 * SimpleCallLogEntry.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.model.SimpleCallLogEntry
import io.reactivex.rxjava3.core.Observable

interface ObserveDeviceCallLogUseCase {
    operator fun invoke(deviceId: Long): Observable<List<SimpleCallLogEntry>>
}
