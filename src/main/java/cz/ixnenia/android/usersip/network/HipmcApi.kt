/*
 * Declares Retrofit endpoints for the device, configuration and phonebook under one versioned
 * middleware path. Each returns a Single of the raw Response, so callers see the HTTP status and
 * must read the body themselves.
 */
package cz.ixnenia.android.usersip.network

import cz.ixnenia.android.usersip.network.dto.DeviceResponse
import cz.ixnenia.android.usersip.network.dto.PhonebookResponse
import cz.ixnenia.android.usersip.network.dto.ProxyConfigResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET

interface HipmcApi {
    @GET("middleware/api/hipmc/v1/device")
    fun getDevice(): Single<Response<DeviceResponse>>

    /**
     * Returns the proxy configuration DTO.
     */
    @GET("middleware/api/hipmc/v1/netstar")
    fun getConfiguration(): Single<Response<ProxyConfigResponse>>

    @GET("middleware/api/hipmc/v1/phonebook")
    fun getContacts(): Single<Response<PhonebookResponse>>
}
