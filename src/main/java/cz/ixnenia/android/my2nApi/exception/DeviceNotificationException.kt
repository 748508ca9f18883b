/*
 * Reports a failed change to device notification subscription. The message depends on the login
 * state's subscribedToDeviceNotifications flag: true means unsubscribing failed, false means
 * subscribing failed. The message also gives the device name, its api id and the original stack
 * trace, while the original exception stays available as its own property.
 */
package cz.ixnenia.android.my2nApi.exception

import cz.ixnenia.android.my2nApi.model.My2nUserLoginState
import cz.ixnenia.android.my2nApi.model.device.My2nDevice

class DeviceNotificationException(
    private val loginState: My2nUserLoginState,
    val originalException: Throwable,
    subscriptionDevice: My2nDevice,
) : Exception(loginState.getExceptionMessage(subscriptionDevice, originalException)) {

    /**
     * Reads the flag from the login state given at construction, so callers can tell which
     * direction failed.
     */
    fun isSubscribedToDeviceNotifications() = loginState.subscribedToDeviceNotifications
}

private fun My2nUserLoginState.getExceptionMessage(
    subscriptionDevice: My2nDevice,
    originalException: Throwable
): String {
    // The stack trace is put into the message as text, so it shows up wherever only the message is
    // logged.
    val originalExceptionStackTrace = originalException.stackTraceToString()

    return if (subscribedToDeviceNotifications) {
        "Failed to unsubscribe from device notifications of device: ${subscriptionDevice.name}, " +
                "id: ${subscriptionDevice.apiId}. \n" +
                " Original stack trace:\n $originalExceptionStackTrace"
    } else {
        "Failed to subscribe to device notifications of device: ${subscriptionDevice.name}, " +
                "id: ${subscriptionDevice.apiId}. \n" +
                " Original stack trace: \n $originalExceptionStackTrace"
    }
}
