/*
 * Error handler for device unsubscription. It logs the failure with the user's uid and turns it
 * into a failed Single. That Single holds a DeviceNotificationException built from a login state,
 * the original cause and the device taken from the database record.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.exception.DeviceNotificationException
import cz.ixnenia.android.my2nApi.model.device.My2nDeviceFromDatabase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DeviceUnsubscribeErrorHandler(
    private val user: My2nUser,
    private val deviceFromDatabase: My2nDeviceFromDatabase
) :
    Function<Throwable, SingleSource<out My2nUserLoginState>> {
    override fun apply(t: Throwable) =
        t.let {
            user.unifyLogger.logError("My2nUser",
                "unsubscribeFromDeviceNotifications() fail, ${user.uid}", it)
            // Unlike the subscribe handler, this state reports both user and device notifications
            // as still subscribed; hasAnyDevices is read from the user when the error arrives.
            Single.error<My2nUserLoginState>(
                DeviceNotificationException(
                    My2nUserLoginState(
                        subscribedToUserNotifications = true,
                        subscribedToDeviceNotifications = true,
                        hasAnyDevices = user.hasAnyDevices
                    ),
                    it,
                    deviceFromDatabase.my2nDevice
                )
            )
        }
}
