/*
 * Declares a Retrofit service with one POST call that emits a single PskResponse.
 */
package cz.ixnenia.android.security.network.psk

import cz.ixnenia.android.security.network.psk.model.PskResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PskApi {

    /**
     * The caller supplies the whole Authorization header value, and the body defaults to a new Any
     * instance.
     */
    @POST("/middleware/api/notifier/v1/psk")
    fun getPsk(
        @Header("Authorization") basicAuth: String,
        @Body body: Any = Any()
    ): Single<PskResponse>
}
