package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Observable

class AnonymousDeviceUserLoginState(
    subscribedToDeviceNotifications: Boolean,
) : LoginState(
    subscribedToDeviceNotifications = subscribedToDeviceNotifications,
    subscribedToNewCallNotifications = null
) {
    /**
     * Logged in only while subscribed to device notifications. New-call notifications are not
     * tracked and are passed as null.
     */
    override fun isLoggedIn(): Boolean = subscribedToDeviceNotifications

    /**
     * Device selection is never offered for this user type.
     */
    override fun canSelectDevice(): Observable<Boolean> = Observable.just(false)

}
