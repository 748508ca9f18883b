/*
 * Builds the OpenApi client in three steps: an OkHttp client with the logger and a cache taken
 * from the context, then a Retrofit builder for the base URL with DensityAdapter registered for
 * ScreenDensity, and finally Retrofit creates the OpenApi implementation. JvmName sets the facade
 * class name that Java callers see.
 */
@file:JvmName("OpenApiKt")

package cz.ixnenia.android.my2nApi.network

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.extensions.ScreenDensity
import cz.ixnenia.android.my2nbase.network.AdapterClassPair
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofitCache
import retrofit2.Retrofit

private fun getRetrofit(context: Context, apiBaseUrl: String, apiLogger: ApiLogger): Retrofit {
    val retrofitClient = getOkHttpClientBuilder(apiLogger, true)
        .cache(context.getRetrofitCache()).build()
    val retrofitBuilder = getRetrofitBuilder(
        apiBaseUrl,
        listOf(
            AdapterClassPair(adapter = DensityAdapter(), clazz = ScreenDensity::class.java),
        )
    )
    // This call resolves by its parameter types to the imported two-argument getRetrofit, not to
    // this private overload.
    return getRetrofit(retrofitClient, retrofitBuilder)
}

fun getOpenApi(context: Context, apiBaseUrl: String, apiLogger: ApiLogger): OpenApi {
    return getApi(getRetrofit(context, apiBaseUrl, apiLogger), OpenApi::class.java)
}
