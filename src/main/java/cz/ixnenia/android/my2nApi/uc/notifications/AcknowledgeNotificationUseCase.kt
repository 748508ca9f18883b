/*
 * Contract for acknowledging a received push: callers pass credentials, the stored acknowledgement
 * id, the push id and device-state details, and get back a Completable that finishes when the
 * acknowledgement has been handled.
 */
package cz.ixnenia.android.my2nApi.uc.notifications

import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials

import io.reactivex.rxjava3.core.Completable

interface AcknowledgeNotificationUseCase {

    operator fun invoke(
        credentials: NotifyCredentials,
        ackDatabaseId: Long,
        pushId: String,
        pushLocalTimestamp: Long,
        type: String,
        optimized: Boolean,
        internetConnectivity: String,
        batteryLevel: Int,
        wasDndActive: Boolean,
        lastAppBackgroundedTimestamp: Long?,
        lastPushNotificationTimestamp: Long?,
        lastIncomingCallPushNotificationTimestamp: Long?,
        carrierName: String?
    ): Completable

}
