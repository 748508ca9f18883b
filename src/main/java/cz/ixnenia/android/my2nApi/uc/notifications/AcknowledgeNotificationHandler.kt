/*
 * Sends the server an acknowledgement that a push notification arrived, through My2nManager, then
 * deletes the matching locally stored acknowledgement record. Each timestamp is turned into an
 * elapsed-time value by getTimeSinceTimestampPTFormat before it is sent. The delete is chained
 * with andThen, so it is subscribed only after the server call, passed through convertErrors,
 * completes; if that chain errors, the delete never runs and the stored record stays.
 */
package cz.ixnenia.android.my2nApi.uc.notifications

import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.getTimeSinceTimestampPTFormat
import cz.ixnenia.android.usermy2n.My2nManager

import io.reactivex.rxjava3.core.Completable

internal class AcknowledgeNotificationHandler(
    private val my2nManager: My2nManager,
    private val deleteNotificationAcknowledgementsUseCase: DeleteNotificationAcknowledgementsUseCase,
    private val unifyLogger: UnifyLogger
) : AcknowledgeNotificationUseCase {

    companion object {
        private const val TAG = "AcknowledgeNotificationHandler"
    }

    /**
     * The three optional timestamps go through safe calls, so a null one is sent as null.
     * pushLocalTimestamp is required and always becomes ackDelay.
     */
    override fun invoke(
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
    ): Completable {
        return my2nManager.acknowledgeDeviceNotification(
            credentials = credentials,
            pushId = pushId,
            type = type,
            optimized = optimized,
            internetConnectivity = internetConnectivity,
            batteryLevel = batteryLevel,
            wasDndActive = wasDndActive,
            ackDelay = pushLocalTimestamp.getTimeSinceTimestampPTFormat(),
            sinceAppForegroundS = lastAppBackgroundedTimestamp?.getTimeSinceTimestampPTFormat(),
            sinceLastNotification = lastPushNotificationTimestamp?.getTimeSinceTimestampPTFormat(),
            sinceLastIncomingCallNotification = lastIncomingCallPushNotificationTimestamp?.getTimeSinceTimestampPTFormat(),
            carrierName = carrierName
        ).convertErrors().andThen(deleteNotificationAcknowledgementsUseCase(listOf(ackDatabaseId)).doOnComplete {
            // Logged only after the local delete completes, not when the server call alone
            // succeeds.
            unifyLogger.logDebug(TAG, "Deleted ack of id: $ackDatabaseId")
        })
    }
}
