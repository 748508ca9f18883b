/*
 * Gives a stream of whether the user has any devices by passing straight through to the user
 * repository.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.user.my2n.My2nUserRepository
import io.reactivex.rxjava3.core.Observable

class HasMy2nUserAnyDevicesObservableHandler constructor(private val my2nUserRepository: My2nUserRepository) :
    HasMy2nUserAnyDevicesObservableUseCase {
    override fun invoke(userId: Long): Observable<Boolean> =
        my2nUserRepository.getMy2nUserUserHasAnyDevicesObservable(userId)
}
