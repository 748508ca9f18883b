/*
 * Stores, through My2nUserRepository, whether a My2n user has any devices. userId and the flag
 * pass straight through, and the repository's Completable is returned unchanged.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.user.my2n.My2nUserRepository

import io.reactivex.rxjava3.core.Completable

class SetHasMy2nUserAnyDevicesHandler(
    private val my2nUserRepository: My2nUserRepository,
) : SetHasMy2nUserAnyDevicesUseCase {
    override fun invoke(
        userId: Long,
        hasAnyDevices: Boolean,
    ): Completable {
        return my2nUserRepository
            .updateMy2nUserUserHasAnyDevices(
                userId = userId,
                hasAnyDevices = hasAnyDevices,
            )
    }
}
