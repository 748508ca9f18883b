/*
 * Contract for observing, by user id, whether a device is selected, as a stream of
 * My2nUserDeviceSelection values.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.model.device.My2nUserDeviceSelection
import io.reactivex.rxjava3.core.Observable

interface GetSelectedDeviceOfMy2nUserObservableUseCase {
    operator fun invoke(userId: Long): Observable<My2nUserDeviceSelection>
}
