/*
 * Builds a TemporaryPasswordApi by first building an OkHttp client with the given logger, then a
 * Retrofit builder for the base URL. The shared getApi helper then creates the interface from the
 * combined Retrofit instance. Each call builds a new client and Retrofit instance.
 */
@file:JvmName("TemporaryPasswordApiKt")

package cz.ixnenia.android.usermy2n.network.user.password

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import retrofit2.Retrofit

/**
 * The inner getRetrofit call takes a client and a builder, so overload resolution picks the
 * imported helper rather than calling this function again.
 */
private fun getRetrofit(
    apiBaseUrl: String,
    apiLogger: ApiLogger,
): Retrofit {

    val okHttpClient = getOkHttpClientBuilder(apiLogger).build()

    val retrofitBuilder = getRetrofitBuilder(apiBaseUrl)

    return getRetrofit(okHttpClient, retrofitBuilder)
}

fun getTemporaryPasswordApi(
    apiBaseUrl: String,
    apiLogger: ApiLogger,
): TemporaryPasswordApi =
    getApi(getRetrofit(
        apiBaseUrl = apiBaseUrl,
        apiLogger = apiLogger,
    ), TemporaryPasswordApi::class.java)
