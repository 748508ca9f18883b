/*
 * Builds a PskApi by creating an OkHttp client from the given logger and combining it with a
 * Retrofit builder for the base URL. The service is then created from the resulting Retrofit
 * instance.
 */
@file:JvmName("PskApiKt")

package cz.ixnenia.android.security.network.psk

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder
import retrofit2.Retrofit

fun getPskApi(apiBaseUrl: String, apiLogger: ApiLogger): PskApi {
    return getApi(getRetrofit(apiBaseUrl, apiLogger), PskApi::class.java)
}

/**
 * The inner call has a different signature (client, builder), so it resolves to the imported
 * getRetrofit and does not recurse.
 */
private fun getRetrofit(apiBaseUrl: String, apiLogger: ApiLogger): Retrofit {
    return getRetrofit(
        getOkHttpClientBuilder(apiLogger).build(),
        getRetrofitBuilder(apiBaseUrl)
    )
}
