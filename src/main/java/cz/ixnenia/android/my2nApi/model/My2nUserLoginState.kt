/*
 * Login state in which being logged in means subscribed to user notifications, and device
 * selection depends on having devices.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Observable

class My2nUserLoginState(
    val subscribedToUserNotifications: Boolean,
    subscribedToDeviceNotifications: Boolean,
    val hasAnyDevices: Observable<Boolean>,
    val exception: Throwable? = null
) : LoginState(subscribedToDeviceNotifications) {

    override val isLoggedIn: Boolean
        get() = subscribedToUserNotifications

    /**
     * Emits one value per hasAnyDevices value: true only when devices exist and the inherited
     * device-notification flag is false.
     */
    override fun canSelectDevice(): Observable<Boolean> =
        hasAnyDevices.map { hasUserDevicesToSelect ->
            hasUserDevicesToSelect && !subscribedToDeviceNotifications
        }
}
