/*
 * A login state whose logged-in status simply follows the notification subscription flag.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Observable

class SipUserLoginState(subscribedToDeviceNotifications: Boolean) : LoginState(subscribedToDeviceNotifications) {
    override val isLoggedIn: Boolean get() = subscribedToDeviceNotifications
    /**
     * Always emits a single false, so this state never allows device selection.
     */
    override fun canSelectDevice(): Observable<Boolean> = Observable.just(false)
}
