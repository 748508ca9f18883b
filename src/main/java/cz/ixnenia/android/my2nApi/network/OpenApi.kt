/*
 * Declares the Retrofit endpoint that lists supported devices for a screen density, sent as the
 * density query parameter; the Response wrapper lets callers see the HTTP status.
 */
package cz.ixnenia.android.my2nApi.network

import cz.ixnenia.android.my2nApi.network.model.response.SupportedDevicesResponseItem
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OpenApi {
    @GET("middleware/api/mobile/v1/supported-devices")
    fun getSupportedDevices(@Query("density") screenDensity: String):
        Single<Response<List<SupportedDevicesResponseItem>>>
}
