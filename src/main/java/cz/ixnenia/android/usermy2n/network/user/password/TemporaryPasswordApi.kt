/*
 * Declares a Retrofit PUT to the current-user resource that sends a ChangeTemporaryPasswordRequest
 * as the body and the token in the x-api-key header. The Completable only signals success or
 * error.
 */
package cz.ixnenia.android.usermy2n.network.user.password

import cz.ixnenia.android.usermy2n.network.user.model.password.ChangeTemporaryPasswordRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT

interface TemporaryPasswordApi {

    @PUT("middleware/api/mobile/v1/users/current")
    fun changeTemporaryPassword(
        @Header("x-api-key") token: String,
        @Body changeTemporaryPasswordRequest: ChangeTemporaryPasswordRequest,
    ): Completable

}
