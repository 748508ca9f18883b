/*
 * Declares the Retrofit endpoints for the user side: current user and password reset, the user's
 * devices, notification subscriptions, and Bluetooth credentials for a company site. Methods
 * return an RxJava Single wrapping a Retrofit Response when the caller needs the status and body,
 * or a Completable when only success or failure matters. Nothing is sent until the result is
 * subscribed. Requests normally get their auth header from the client built in getUserApi, and
 * methods with a token parameter let a caller supply it instead.
 */
package cz.ixnenia.android.usermy2n.network.user

import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothAccessResponse
import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothStatusResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.DevicesListResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse
import cz.ixnenia.android.usermy2n.network.user.model.notifications.SubscribeUserRequest
import cz.ixnenia.android.usermy2n.network.user.model.notifications.SubscribeUserResponse
import cz.ixnenia.android.usermy2n.network.user.model.password.ChangePasswordRequest
import cz.ixnenia.android.usermy2n.network.user.model.password.ResetPasswordRequest
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    //region Authentication
    @GET("middleware/api/mobile/v1/users/current")
    fun getCurrentUserInfo(): Single<Response<CurrentUserResponse>>

    /**
     * Completable, so the caller learns only success or error and no body is parsed.
     */
    @POST("middleware/api/mobile/v1/password")
    fun requestPasswordReset(@Body resetPasswordRequest: ResetPasswordRequest): Completable

    /**
     * The token is sent as a path segment, not in USER_API_AUTH_HEADER.
     */
    @PUT("middleware/api/mobile/v1/password/{token}")
    fun changeForgottenPassword(@Path("token") token: String,
                                @Body changePasswordRequest: ChangePasswordRequest): Completable
    //endregion

    //region Devices
    @GET("middleware/api/mobile/v1/users/current/devices")
    fun getAllDevices(
        @Header(USER_API_AUTH_HEADER) token: String? = null, @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<Response<DevicesListResponse>>

    /**
     * A non-null token sets the header directly; leaving it null omits the header, so the client's
     * interceptor adds the stored user token.
     */
    @GET("middleware/api/mobile/v1/users/current/devices/{id}")
    fun getDeviceInfo(
        @Header(USER_API_AUTH_HEADER) token: String? = null, @Path("id") id: Long
    ): Single<Response<My2nDeviceResponse>>
    //endregion

    //region Notifications
    @POST("middleware/api/notifier/v1/subscription")
    fun subscribeToUserNotifications(@Body subscribeRequest: SubscribeUserRequest): Single<Response<SubscribeUserResponse>>

    /**
     * Overload of the method above for the same endpoint; a non-null token is sent as given and
     * the interceptor leaves the header alone.
     */
    @POST("middleware/api/notifier/v1/subscription")
    fun subscribeToUserNotifications(
        @Header(USER_API_AUTH_HEADER) token: String? = null, @Body subscribeRequest: SubscribeUserRequest
    ): Single<Response<SubscribeUserResponse>>

    /**
     * Removes a subscription by the id given in the path, and no body is returned.
     */
    @DELETE("middleware/api/notifier/v1/subscription/{subscriptionId}")
    fun unsubscribeFromUserNotifications(@Path("subscriptionId") subscriptionId: Long): Completable
    //endregion

    //region BT
    @GET("middleware/api/mobile/v1/companies/{companyId}/sites/{siteId}/users/current/credentials/bluetooth/status")
    fun getCurrentUserBtStatus(
        @Path("companyId") companyId: Long, @Path("siteId") siteId: Long
    ): Single<Response<BluetoothStatusResponse>>

    /**
     * Same company and site path as the status call above, without the status suffix.
     */
    @DELETE("middleware/api/mobile/v1/companies/{companyId}/sites/{siteId}/users/current/credentials/bluetooth")
    fun deleteBluetoothAccess(@Path("companyId") companyId: Long, @Path("siteId") siteId: Long): Completable
    /**
     * Parameters come in the order siteId then companyId, the reverse of the two calls above.
     * Retrofit fills the path by name, but callers must still pass siteId first by position.
     */
    @POST("middleware/api/mobile/v1/companies/{companyId}/sites/{siteId}/users/current/credentials/bluetooth/authid")
    fun recreateBluetoothAccess(
        @Path("siteId") siteId: Long, @Path("companyId") companyId: Long
    ): Single<Response<BluetoothAccessResponse>>
    //endregion

}
