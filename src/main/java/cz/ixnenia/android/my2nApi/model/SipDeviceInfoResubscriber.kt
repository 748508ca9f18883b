/*
 * For a SipDeviceInfo, ignores its contents and resubscribes to user notifications, then to device
 * notifications once that completes; a failure in the first step skips the second.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import io.reactivex.rxjava3.core.Completable

internal class SipDeviceInfoResubscriber(private val user: My2nUser) :
    (SipDeviceInfo) -> Completable {
    override fun invoke(deviceInfo: SipDeviceInfo): Completable =
        user.resubscribeToUserNotifications()
            .andThen(user.resubscribeToDeviceNotifications())
}
