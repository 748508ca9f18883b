/*
 * Contract for linking a My2n device to a user, together with its notification subscription data,
 * phonebook name and proxy settings, and yielding a Single<Long>.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.device.My2nDevice

import io.reactivex.rxjava3.core.Single

interface SelectDeviceOfMy2nUserUseCase {
    operator fun invoke(
        userId: Long,
        my2nDevice: My2nDevice,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
        phonebookName: String,
        proxyConfig: Proxy,
    ): Single<Long>
}
