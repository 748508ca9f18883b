/*
 * Builds the DeviceApi for a base URL: the logger's OkHttp builder gets a Context-derived HTTP
 * cache and the error interceptor, is built, and is then paired with a Retrofit builder for that
 * URL.
 */
@file:JvmName("DeviceApiKt")

package cz.ixnenia.android.usermy2n.network.device

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofitCache
import retrofit2.Retrofit

fun getDeviceApi(context: Context, apiBaseUrl: String, apiErrorInterceptor: ApiErrorInterceptor, apiLogger: ApiLogger): DeviceApi =
    getApi(getRetrofit(context, apiBaseUrl, apiErrorInterceptor, apiLogger), DeviceApi::class.java)

/**
 * The client must be fully configured before build(), since the shared getRetrofit receives the
 * finished client.
 */
private fun getRetrofit(
    context: Context,
    apiBaseUrl: String,
    apiErrorInterceptor: ApiErrorInterceptor,
    apiLogger: ApiLogger
): Retrofit = getRetrofit(
    getOkHttpClientBuilder(apiLogger)
        .cache(context.getRetrofitCache())
        .addInterceptor(apiErrorInterceptor)
        .build(),
    getRetrofitBuilder(apiBaseUrl)
)
