/*
 * Gives the ids of a device's most-called contacts, passing deviceId and limit unchanged to
 * CallLogRepository and returning its stream.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.calllog.repository.CallLogRepository

import io.reactivex.rxjava3.core.Observable

class GetMostCalledContactIdsHandler(
    private val callLogRepository: CallLogRepository
) : GetMostCalledContactIdsUseCase {

    override fun invoke(deviceId: Long, limit: Int): Observable<List<Long>> {
        return callLogRepository.getDeviceMostCalledContactIds(deviceId, limit)
    }

}
