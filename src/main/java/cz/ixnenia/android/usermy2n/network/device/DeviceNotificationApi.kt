package cz.ixnenia.android.usermy2n.network.device

import cz.ixnenia.android.usermy2n.network.device.model.notifications.AcknowledgeDeviceRequest
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscribeDeviceRequest
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscribeDeviceResponse
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscriptionStateResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Device notification API
 */
interface DeviceNotificationApi {

    /**
     * Subscribe to notification system
     */
    @POST("middleware/api/notifier/v1/subscription")
    fun subscribeToNotifications(
        @Header("Authorization") credentials: String,
        @Body subscribeRequest: SubscribeDeviceRequest
    ): Single<Response<SubscribeDeviceResponse>>

    /**
     * Acknowledge event
     */
    @POST("middleware/api/notifier/v1/ack")
    fun acknowledgeNotification(
        @Header("Authorization") credentials: String,
        @Body acknowledgeRequest: AcknowledgeDeviceRequest
    ): Completable

    /**
     * Get status if subscribed
     */
    @GET("middleware/api/notifier/v1/subscription/{subscriptionId}")
    fun getSubscriptionState(
        @Header("Authorization") credentials: String,
        @Path("subscriptionId") subscriptionId: Int
    ): Single<Response<SubscriptionStateResponse>>

    /**
     * Delete the given subscription
     */
    @DELETE("middleware/api/notifier/v1/subscription/{subscriptionId}")
    fun unsubscribeFromNotifications(
        @Header("Authorization") credentials: String,
        @Path("subscriptionId") subscriptionId: Long
    ): Completable

}
