/*
 * Builds the UserApi Retrofit client. It adds a response cache, the UserAuthenticator for 401
 * retries, an interceptor that supplies the user token, and the shared error interceptor to the
 * base OkHttp builder, then attaches the client to a Retrofit builder for the given base URL.
 */
package cz.ixnenia.android.usermy2n.network.user

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofitCache
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.authentication.TokenResult
import okhttp3.Interceptor
import okhttp3.Request
import retrofit2.Retrofit

/**
 * Header name that carries the user token here, in UserApi and in UserAuthenticator.
 */
const val USER_API_AUTH_HEADER = "x-api-key"

fun getUserApi(
    context: Context,
    apiBaseUrl: String,
    authenticationApiRepository: AuthenticationApiRepository,
    tokenAuthenticator: UserAuthenticator,
    apiErrorInterceptor: ApiErrorInterceptor,
    apiLogger: ApiLogger
): UserApi =
    getApi(getRetrofit(context, apiBaseUrl, authenticationApiRepository, tokenAuthenticator,
        apiErrorInterceptor, apiLogger), UserApi::class.java)

/**
 * Interceptors run in the order they are added, so the token is set before apiErrorInterceptor
 * sees the request. The authenticator runs only on a 401 response.
 */
private fun getRetrofit(
    context: Context,
    apiBaseUrl: String,
    authenticationApiRepository: AuthenticationApiRepository,
    tokenAuthenticator: UserAuthenticator,
    apiErrorInterceptor: ApiErrorInterceptor,
    apiLogger: ApiLogger
): Retrofit =
    getRetrofit(getOkHttpClientBuilder(apiLogger).cache(context.getRetrofitCache())
        .authenticator(tokenAuthenticator)
        .addInterceptor { chain ->
            chain.proceed(getTokenInterceptor(chain, authenticationApiRepository))
        }
        .addInterceptor(apiErrorInterceptor)
        .build(), getRetrofitBuilder(apiBaseUrl))

/**
 * Returns the request to send rather than proceeding itself; the lambda above passes it to
 * chain.proceed.
 */
private fun getTokenInterceptor(
    chain: Interceptor.Chain, authenticationApiRepository: AuthenticationApiRepository
): Request {
    val original = chain.request()
    val requestBuilder = original.newBuilder()
    // A header that is already set, such as from the explicit token parameters in UserApi, is
    // kept.
    if (original.header(USER_API_AUTH_HEADER) == null) {
        // blockingGet waits on the calling OkHttp thread until the repository yields a result.
        val tokenResult = authenticationApiRepository.getCurrentUserToken().blockingGet()
        // Any other result sends the request without the header, which leaves a 401 to
        // UserAuthenticator.
        if (tokenResult is TokenResult.ResultOk) {
            requestBuilder.header(USER_API_AUTH_HEADER, tokenResult.token)
        }
    }
    return requestBuilder.build()
}
