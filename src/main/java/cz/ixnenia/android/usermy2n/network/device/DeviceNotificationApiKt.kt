/*
 * Builds the DeviceNotificationApi like the device API, but its OkHttp client gets no response
 * cache, so no Context is needed. Only the error interceptor is added before the client is paired
 * with a Retrofit builder for the base URL.
 */
@file:JvmName("DeviceNotificationApiKt")

package cz.ixnenia.android.usermy2n.network.device

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import retrofit2.Retrofit

private fun getRetrofit(
    apiBaseUrl: String,
    apiErrorInterceptor: ApiErrorInterceptor,
    apiLogger: ApiLogger
): Retrofit = getRetrofit(
    getOkHttpClientBuilder(apiLogger)
        .addInterceptor(apiErrorInterceptor)
        .build(),
    getRetrofitBuilder(apiBaseUrl)
)

/**
 * Each call builds a new OkHttpClient, so callers that need one shared instance must cache the
 * result.
 */
fun getNotificationApi(
    apiBaseUrl: String,
    apiLogger: ApiLogger,
    apiErrorInterceptor: ApiErrorInterceptor
): DeviceNotificationApi = getApi(getRetrofit(apiBaseUrl, apiErrorInterceptor, apiLogger), DeviceNotificationApi::class.java)
