/*
 * Contract for observing a device's most-called contact ids, with a limit.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import io.reactivex.rxjava3.core.Observable

interface GetMostCalledContactIdsUseCase {

    operator fun invoke(deviceId: Long, limit: Int): Observable<List<Long>>

}
