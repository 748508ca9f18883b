/*
 * Declares the network contract for push notifications: subscribing and unsubscribing a device
 * with NotifyCredentials and a Firebase token, doing the same for a user addressed by a URL,
 * reading a device subscription's state, and acknowledging a received device notification with
 * delivery details. Results are RxJava Single or Completable.
 */
package cz.ixnenia.android.usermy2n.repository.notification

import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscribeDeviceResponse
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscriptionStateResponse
import cz.ixnenia.android.usermy2n.network.user.model.notifications.SubscribeUserResponse
import cz.ixnenia.android.usermy2n.utils.AppInfo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface NotificationApiRepository {

    fun getDeviceSubscriptionState(
        credentials: NotifyCredentials,
        subscriptionId: Int,
    ): Single<SubscriptionStateResponse>

    fun subscribeToDeviceNotifications(
        credentials: NotifyCredentials,
        firebaseToken: String,
        sips: Boolean,
        appInfo: AppInfo
    ): Single<SubscribeDeviceResponse>

    /**
     * The ignore403Error flag is handed to the implementation, which decides how a 403 reply is
     * treated.
     */
    fun unsubscribeFromDeviceNotifications(
        credentials: NotifyCredentials,
        subscriptionId: Long,
        ignore403Error: Boolean
    ): Completable

    /**
     * authToken defaults to null, so callers may omit it; the user calls address their target by
     * url rather than by credentials.
     */
    fun subscribeToUserNotifications(
        url: String,
        firebaseToken: String,
        appInfo: AppInfo,
        projectId: String,
        authToken: String? = null
    ): Single<SubscribeUserResponse>

    fun unsubscribeFromUserNotifications(
        url: String,
        subscriptionId: Long
    ): Completable

    /**
     * The four nullable String arguments may be passed as null; every other argument is required.
     */
    fun acknowledgeDeviceNotification(
        credentials: NotifyCredentials,
        pushId: String,
        type: String,
        optimized: Boolean,
        internetConnectivity: String,
        batteryLevel: Int,
        wasDndActive: Boolean,
        ackDelay: String,
        sinceAppForegroundS: String?,
        sinceLastNotification: String?,
        sinceLastIncomingCallNotification: String?,
        carrierName: String?
    ) : Completable

}
