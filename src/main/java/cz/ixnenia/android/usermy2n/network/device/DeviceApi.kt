package cz.ixnenia.android.usermy2n.network.device

import cz.ixnenia.android.usermy2n.network.user.model.device.PhonebookResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Device
 */
interface DeviceApi {


    /**
     * Get Authenticated Device [GET]
     */
    @GET("middleware/api/mvsdk/v1/device")
    fun getDevice(@Header("Authorization") basicAuth: String): Single<Response<SipDeviceResponse>>

    /**
     * Get phone book [GET]
     */
    @GET("middleware/api/mvsdk/v1/phonebook")
    fun getPhonebook(@Header("Authorization") basicAuth: String): Single<Response<PhonebookResponse>>

    /**
     * Get proxy config [GET]
     */
    @GET("middleware/api/mvsdk/v1/netstar")
    fun getSiteConfig(@Header("Authorization") basicAuth: String): Single<Response<ProxyConfigResponse>>
}
