/*
 * Clears the selected-device mark of a my2n user by delegating to DeviceRepository, and logs a
 * debug line when the returned Completable is subscribed.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger

import io.reactivex.rxjava3.core.Completable

internal class ClearSelectedDeviceOfMy2nUserHandler(
    private val deviceRepository: DeviceRepository,
    private val unifyLogger: UnifyLogger
) : ClearSelectedDeviceOfMy2nUserUseCase {

    companion object {
        private const val TAG = "ClearSelectedDeviceOfMy2nUserHandler"
    }

    override fun invoke(userId: Long): Completable {
        // The log fires on subscription, so it appears whether or not the unselect later succeeds.
        return deviceRepository.unselectSelectedDeviceOfMy2nUser(userId).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribing")
        }
    }

}
