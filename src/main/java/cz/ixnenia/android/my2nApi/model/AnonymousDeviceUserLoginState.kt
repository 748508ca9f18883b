/*
 * Login state for an anonymous device user: logged in exactly when subscribed to device
 * notifications, and device selection is never offered.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Observable

class AnonymousDeviceUserLoginState(
    subscribedToDeviceNotifications: Boolean,
) : LoginState(
    subscribedToDeviceNotifications = subscribedToDeviceNotifications
) {
    override val isLoggedIn: Boolean get() = subscribedToDeviceNotifications

    override fun canSelectDevice(): Observable<Boolean> = Observable.just(false)

}
