/*
 * After a device subscribe emits its login state, logs a debug success line with the user's uid.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.functions.Consumer

internal class DeviceSubscribeSuccessLogger(
    private val user: My2nUser
) : Consumer<My2nUserLoginState> {
    override fun accept(stateAfterSubscribingDevice: My2nUserLoginState) {
        // Logs only when the state reports device notifications as subscribed; any other state
        // passes through silently.
        if (stateAfterSubscribingDevice.subscribedToDeviceNotifications) {
            user.unifyLogger.logDebug(
                "My2nUser",
                "subscribeFromDeviceNotifications() success, ${user.uid}"
            )
        }
    }
}
