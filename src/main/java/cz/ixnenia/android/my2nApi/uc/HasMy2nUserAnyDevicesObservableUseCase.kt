/*
 * Declares a stream of whether a user has any devices.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Observable

interface HasMy2nUserAnyDevicesObservableUseCase {
    operator fun invoke(userId: Long): Observable<Boolean>
}
