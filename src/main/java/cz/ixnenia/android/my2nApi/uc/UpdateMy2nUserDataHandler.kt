/*
 * Chains two steps into one Completable for a user's device. First selectDeviceOfMy2nUserUseCase
 * runs with the device, the notification subscription data, the phonebook name and the proxy
 * config. The value it emits is then passed as the deviceId to updatePhonebookUseCase, together
 * with the cached phonebook and supported-device responses from the same deviceData.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Completable

class UpdateMy2nUserDataHandler internal constructor(
    private val updatePhonebookUseCase: UpdatePhonebookUseCase,
    private val selectDeviceOfMy2nUserUseCase: SelectDeviceOfMy2nUserUseCase,
    private val unifyLogger: UnifyLogger,
) : UpdateMy2nUserDataUseCase {

    companion object {
        private const val TAG = "UpdateMy2nUserDataHandler"
    }

    /**
     * Nothing runs until the returned Completable is subscribed. An error from the select step
     * ends the chain, so the phonebook update is never subscribed. Errors from either step still
     * reach the subscriber, because doOnError only logs them.
     */
    override operator fun invoke(
        userId: Long,
        my2nDevice: My2nDevice,
        deviceData: My2nUser.DeviceData,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
    ): Completable =
        selectDeviceOfMy2nUserUseCase(
            userId,
            my2nDevice,
            deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode,
            deviceNotificationLastAppVersionName,
            deviceData.phonebookApiInfo.apiPhonebook.response.name,
            deviceData.proxyConfig
        )
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to select device of my2n user") }
           .doOnSuccess { unifyLogger.logDebug(TAG, "Success selecting device of my2n user") }
           .doOnError { unifyLogger.logError(TAG, "Error selecting device of my2n user", it) }
            .flatMapCompletable {
                // The emitted value fills the Long deviceId parameter of UpdatePhonebookUseCase,
                // so the phonebook is written for the same device that was just selected.
                updatePhonebookUseCase(
                    it,
                    deviceData.phonebookApiInfo.apiPhonebook,
                    deviceData.phonebookApiInfo.supportedDevices
                )
                    .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to update phonebook use case") }
                   .doOnComplete { unifyLogger.logDebug(TAG, "Success updating phonebook") }
                   .doOnError { unifyLogger.logError(TAG, "Error updating phonebook", it) }
            }
}
