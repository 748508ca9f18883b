/*
 * Wraps the device and user notification HTTP APIs in RxJava streams. Each method resolves an API
 * instance for the given base URL through its provider, sends one request and attaches debug and
 * error logging. Device calls build an HTTP Basic header from NotifyCredentials, while user calls
 * use no credentials or an optional token. Single-returning calls pass the raw response through
 * handleErrors inside flatMap, and Completable calls turn chosen HTTP status codes into normal
 * completion with onErrorComplete. Apart from the two providers and the logger, the methods share
 * no state and can be called in any order.
 */
package cz.ixnenia.android.usermy2n.repository.notification

import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.network.handleErrors
import cz.ixnenia.android.usermy2n.network.device.DeviceNotificationApi
import cz.ixnenia.android.usermy2n.network.device.DeviceNotificationApiProvider
import cz.ixnenia.android.usermy2n.network.device.model.notifications.AcknowledgeDeviceRequest
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscribeDeviceRequest
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscribeDeviceResponse
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscriptionStateResponse
import cz.ixnenia.android.usermy2n.network.user.UserApi
import cz.ixnenia.android.usermy2n.network.user.UserApiProvider
import cz.ixnenia.android.usermy2n.network.user.model.notifications.SubscribeUserRequest
import cz.ixnenia.android.usermy2n.network.user.model.notifications.SubscribeUserResponse
import cz.ixnenia.android.usermy2n.utils.AppInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.Credentials
import retrofit2.HttpException
import java.util.Date

/**
 * Implements NotificationApiRepository: device endpoints go through deviceNotificationApiProvider
 * and user endpoints through userNotificationApiProvider, and every method logs under the same
 * TAG.
 */
class ProdNotificationApiRepository(
        private val deviceNotificationApiProvider: DeviceNotificationApiProvider,
        private val userNotificationApiProvider: UserApiProvider,
        internal val unifyLogger: UnifyLogger
) : NotificationApiRepository {

    /**
     * Resolves the device API for credentials.url and sends an all-events subscription request
     * built from the Firebase token, the sips flag and appInfo. Logging has two stages: the first
     * three hooks observe the transport call, and the hooks inside flatMap observe handleErrors. A
     * transport error skips flatMap, so only the "Failed to request" message is logged for it.
     */
    override fun subscribeToDeviceNotifications(
            credentials: NotifyCredentials,
            firebaseToken: String,
            sips: Boolean,
            appInfo: AppInfo
    ): Single<SubscribeDeviceResponse> {
        // The API instance is resolved as soon as this method is called, before anyone subscribes;
        // only the logging hooks wait for subscription.
        return getDeviceNotificationApi(credentials.url)
                .subscribeToNotifications(
                        Credentials.basic(credentials.username, credentials.password),
                        SubscribeDeviceRequest.createAllEventsRequest(firebaseToken, sips, appInfo)
                )
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting subscribe to device notifications...")
                }
                .doOnSuccess {
                    unifyLogger.logDebug(TAG, "Done requesting subscribe to device notifications...")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request subscribe to device notifications.", it)
                }
                .flatMap {
                    // Whatever the Single from handleErrors emits or fails with becomes the result
                    // of the whole call.
                    it.handleErrors()
                            .doOnSuccess {
                                unifyLogger.logDebug(TAG, "Received response for subscription to device notifications.")
                            }
                            .doOnError { error ->
                                unifyLogger.logError(TAG, "Obtained error response for subscription to device notifications.", error)
                            }
                }
    }

    /**
     * Follows the same two-stage pattern as the subscribe call. The subscription id here is an
     * Int, while the unsubscribe methods take a Long.
     */
    override fun getDeviceSubscriptionState(
            credentials: NotifyCredentials,
            subscriptionId: Int
    ): Single<SubscriptionStateResponse> {
        return getDeviceNotificationApi(credentials.url)
                .getSubscriptionState(
                        Credentials.basic(credentials.username, credentials.password),
                        subscriptionId
                )
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting device notifications subscription state...")
                }
                .doOnSuccess {
                    unifyLogger.logDebug(TAG, "Done requesting device notifications subscription state...")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request device notifications subscription state.", it)
                }
                .flatMap {
                    it.handleErrors()
                            .doOnSuccess {
                                unifyLogger.logDebug(TAG, "Received response for device notifications subscription state.")
                            }
                            .doOnError { error ->
                                unifyLogger.logError(TAG, "Obtained error response for device notifications subscription state.", error)
                            }
                }
    }

    /**
     * Sends the unsubscribe request with Basic auth. The hooks are ordered on purpose: the
     * doOnError above onErrorComplete logs every failure, including the ones that are then
     * swallowed, while the doOnComplete and doOnError below it report the final outcome. On a real
     * success both doOnComplete messages are logged. On a swallowed error, the "Failed" message
     * and the final "Received response" message are logged.
     */
    override fun unsubscribeFromDeviceNotifications(
            credentials: NotifyCredentials,
            subscriptionId: Long,
            ignore403Error: Boolean
    ): Completable {
        return getDeviceNotificationApi(credentials.url)
                .unsubscribeFromNotifications(
                        Credentials.basic(credentials.username, credentials.password),
                        subscriptionId
                )
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting unsubscribe from device notifications...")
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Done requesting unsubscribe from device notifications.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request unsubscribe from device notifications.", it)
                }
                .onErrorComplete {
                    // Chooses the set of tolerated codes. For example, an HttpException with code
                    // 403 completes normally when ignore403Error is true and fails the Completable
                    // when it is false. Codes 401 and 404 complete in both cases.
                    if (ignore403Error)
                        it.isHttpErrorOfCode(listOf(ERROR_CODE_UNAUTHORIZED, ERROR_CODE_NOT_FOUND, HIPMC_MIGRATED_ERROR))
                    else
                        it.isHttpErrorOfCode(listOf(ERROR_CODE_UNAUTHORIZED, ERROR_CODE_NOT_FOUND))
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Received response for unsubscribing from device notifications.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Obtained error response for unsubscribing from device notifications.", it)
                }
    }

    /**
     * Builds and sends an acknowledgement for a received push. receivedDate is taken with Date()
     * when this method is called, not when the Completable is subscribed, so a late subscription
     * still reports the earlier time. The optimized flag is sent as the string "optimized" or
     * "unoptimized". The nullable timing and carrier fields are passed through unchanged.
     */
    override fun acknowledgeDeviceNotification(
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
    ): Completable {
        return getDeviceNotificationApi(credentials.url)
                .acknowledgeNotification(
                        Credentials.basic(credentials.username, credentials.password),
                        AcknowledgeDeviceRequest(
                                uuid = pushId,
                                type = type,
                                receivedDate = Date(),
                                internetConnectivity = internetConnectivity,
                                isBatteryOptimized = if (optimized) "optimized" else "unoptimized",
                                ackDelay = ackDelay,
                                batteryLevel = batteryLevel,
                                wasDndActive = wasDndActive,
                                sinceAppForeground = sinceAppForegroundS,
                                sinceLastNotification = sinceLastNotification,
                                sinceLastIncomingCallNotification = sinceLastIncomingCallNotification,
                                carrierName = carrierName
                        )
                )
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting acknowledgement of device notification...")
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Done requesting acknowledgement of device notification.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request acknowledgement of device notification.", it)
                }
                .onErrorComplete {
                    it.isHttpErrorOfCode(listOf(ERROR_CODE_NOT_FOUND, NOTIFICATION_ACK_RESUBMISSION_CODE))
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Received response for acknowledging device notification.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Obtained error response for acknowledging device notification.", it)
                }
    }

    /**
     * Subscribes to user notifications without Basic auth. Both branches build the same all-events
     * request, and the branches differ only in whether the token argument is passed. The response
     * then goes through the same two-stage logging and handleErrors step as the device
     * subscription.
     */
    override fun subscribeToUserNotifications(
            url: String,
            firebaseToken: String,
            appInfo: AppInfo,
            projectId: String,
            authToken: String?
    ): Single<SubscribeUserResponse> {
        val api = getUserNotificationApi(url)
        // A null authToken selects the call without a token argument; a non-null token is passed
        // as token. The result then gets the same hooks in both cases.
        return (if (authToken == null) {
            api.subscribeToUserNotifications(
                    subscribeRequest = SubscribeUserRequest.createAllEventsRequest(
                            fbToken = firebaseToken,
                            appInfo = appInfo,
                            projectId = projectId
                    )
            )
        } else {
            api.subscribeToUserNotifications(
                    token = authToken,
                    subscribeRequest = SubscribeUserRequest.createAllEventsRequest(
                            fbToken = firebaseToken,
                            appInfo = appInfo,
                            projectId = projectId
                    )
            )
        })
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting subscribe to user notifications...")
                }
                .doOnSuccess {
                    unifyLogger.logDebug(TAG, "Done requesting subscribe to user notifications...")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request subscribe to user notifications.", it)
                }
                .flatMap {
                    it.handleErrors()
                            .doOnSuccess {
                                unifyLogger.logDebug(TAG, "Received response for subscription to user notifications.")
                            }
                            .doOnError { error ->
                                unifyLogger.logError(TAG, "Obtained error response for subscription to user notifications.", error)
                            }
                }
    }

    /**
     * Sends the unsubscribe request by subscription id alone, with no credentials or token. It
     * uses the same hook order as the device unsubscribe: a 401 or 404 response is logged as a
     * failure first and then completes normally.
     */
    override fun unsubscribeFromUserNotifications(
            url: String,
            subscriptionId: Long
    ): Completable {
        return getUserNotificationApi(url)
                .unsubscribeFromUserNotifications(
                        subscriptionId = subscriptionId
                )
                .doOnSubscribe {
                    unifyLogger.logDebug(TAG, "Requesting unsubscribe from user notifications...")
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Done requesting unsubscribe from user notifications.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Failed to request unsubscribe from user notifications.", it)
                }
                .onErrorComplete {
                    it.isHttpErrorOfCode(listOf(ERROR_CODE_UNAUTHORIZED, ERROR_CODE_NOT_FOUND))
                }
                .doOnComplete {
                    unifyLogger.logDebug(TAG, "Received response for unsubscribing from user notifications.")
                }
                .doOnError {
                    unifyLogger.logError(TAG, "Obtained error response for unsubscribing from user notifications.", it)
                }
    }

    /**
     * Returns false for any Throwable that is not a Retrofit HttpException, such as an I/O
     * failure, so those errors are never swallowed by the onErrorComplete predicates. For example,
     * an HttpException with code 409 checked against [404, 409] returns true.
     */
    internal fun Throwable.isHttpErrorOfCode(codes: List<Int>): Boolean {
        val httpError = (this as? HttpException) ?: return false
        return codes.any { it == httpError.code() }
    }

    /**
     * Passes the provider both the URL params and a BaseUrlComparatorSchema built from the same
     * URL. The provider then returns a UserApi for that base URL.
     */
    private fun getUserNotificationApi(apiUrl: String): UserApi {
        val schema = BaseUrlComparatorSchema(apiUrl)
        val params = ApiProviderParams.UrlParams(apiUrl)
        return userNotificationApiProvider.provideApi(params, schema)
    }

    /**
     * Works the same way as getUserNotificationApi but returns the device notification API.
     */
    private fun getDeviceNotificationApi(apiUrl: String): DeviceNotificationApi {
        val schema = BaseUrlComparatorSchema(apiUrl)
        val params = ApiProviderParams.UrlParams(apiUrl)
        return deviceNotificationApiProvider.provideApi(params, schema)
    }

    /**
     * Holds the HTTP status codes that the onErrorComplete predicates compare against. 403 is only
     * tolerated during device unsubscribe when ignore403Error is true, and 409 is only tolerated
     * during acknowledgement.
     */
    companion object {
        private const val TAG = "ProdNotificationRepository"
        private const val HIPMC_MIGRATED_ERROR = 403
        private const val ERROR_CODE_UNAUTHORIZED = 401
        private const val ERROR_CODE_NOT_FOUND = 404
        private const val NOTIFICATION_ACK_RESUBMISSION_CODE = 409
    }

}
