/*
 * Contract for observing the device a SIP user is signed in with, by user id.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo

import io.reactivex.rxjava3.core.Observable

interface GetDeviceOfSipUserObservableUseCase {

    operator fun invoke(userId: Long): Observable<SipDeviceInfo>

}
