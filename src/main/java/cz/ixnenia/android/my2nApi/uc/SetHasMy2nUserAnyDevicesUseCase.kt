/*
 * Contract for storing whether the given user has any devices.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface SetHasMy2nUserAnyDevicesUseCase {
    operator fun invoke(
        userId: Long,
        hasAnyDevices: Boolean,
    ): Completable
}
