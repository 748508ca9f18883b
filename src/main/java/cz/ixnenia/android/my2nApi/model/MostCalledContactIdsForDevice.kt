/*
 * For a selected SIP device, asks the user's use-case aggregator for at most limit most-called
 * contact ids, looked up by the device's database id.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo

import io.reactivex.rxjava3.core.Observable

private class MostCalledContactIdsForDevice(
    private val user: My2nUser,
    private val limit: Int
) : (SipDeviceInfo) -> Observable<List<Long>> {
    override fun invoke(it: SipDeviceInfo): Observable<List<Long>> =
        user.my2nUserSdkUseCaseAggregator.getMostCalledContactIdsUseCase(
            it.sipDeviceFromDatabase.databaseId,
            limit
        )
}
