/*
 * Declares the entry point that applies a user's device, its cached device data and the
 * notification subscription details, returning a Completable that does the work on subscribe.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import io.reactivex.rxjava3.core.Completable

interface UpdateMy2nUserDataUseCase {
    operator fun invoke(
        userId: Long,
        my2nDevice: My2nDevice,
        deviceData: My2nUser.DeviceData,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
    ): Completable
}
