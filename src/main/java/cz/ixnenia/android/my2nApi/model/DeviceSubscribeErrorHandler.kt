/*
 * Error handler for device subscription. It logs the failure with the user's uid, then replaces it
 * with a failed Single carrying a DeviceNotificationException that wraps a login state, the
 * original cause and the device.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.exception.DeviceNotificationException
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DeviceSubscribeErrorHandler(
    private val user: My2nUser,
    private val device: My2nDevice
) :
    Function<Throwable, SingleSource<out My2nUserLoginState>> {
    override fun apply(t: Throwable) =
        t.let {
            user.unifyLogger.logError("My2nUser", "error in subscribeToDeviceNotifications(), ${user.uid}", it)
            // The state reports user notifications as subscribed and device notifications as not
            // subscribed; hasAnyDevices is read from the user when the error arrives.
            Single.error<My2nUserLoginState>(
                DeviceNotificationException(
                    My2nUserLoginState(
                        subscribedToUserNotifications = true,
                        subscribedToDeviceNotifications = false,
                        hasAnyDevices = user.hasAnyDevices
                    ),
                    it,
                    device
                )
            )
        }
}
