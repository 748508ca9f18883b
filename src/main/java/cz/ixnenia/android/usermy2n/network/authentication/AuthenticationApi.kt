package cz.ixnenia.android.usermy2n.network.authentication

import cz.ixnenia.android.usermy2n.network.authentication.model.auth.AuthRequest
import cz.ixnenia.android.usermy2n.network.authentication.model.auth.AuthResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Signs a user in with e-mail and password. The raw Response is returned so that callers map error
 * statuses with handleErrors.
 */
interface AuthenticationApi {

    @POST("middleware/api/mobile/v1/auth")
    fun auth(@Body authRequest: AuthRequest): Single<Response<AuthResponse>>
}
