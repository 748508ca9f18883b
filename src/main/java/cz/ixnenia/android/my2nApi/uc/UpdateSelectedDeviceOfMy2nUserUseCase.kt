/*
 * Declares the update of a user's selected device from a modified My2nDevice.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import io.reactivex.rxjava3.core.Completable

interface UpdateSelectedDeviceOfMy2nUserUseCase {
    operator fun invoke(userId: Long, modifiedDevice: My2nDevice): Completable
}
