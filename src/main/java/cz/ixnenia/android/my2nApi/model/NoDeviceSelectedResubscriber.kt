/*
 * For the NoDeviceSelected case, ignores the value and returns only the user's resubscription to
 * user notifications, with no device resubscription.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import io.reactivex.rxjava3.core.Completable

internal class NoDeviceSelectedResubscriber(private val user: My2nUser) :
    (NoDeviceSelected) -> Completable {
    override fun invoke(noDevice: NoDeviceSelected): Completable =
        user.resubscribeToUserNotifications()
}
