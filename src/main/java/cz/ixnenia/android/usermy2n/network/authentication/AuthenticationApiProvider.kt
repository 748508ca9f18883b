/*
 * Creates the authentication API for the base URL taken from the provider params. OkHttp logging
 * is limited to request lines, and responses pass through the shared error interceptor before
 * Retrofit maps them.
 */
package cz.ixnenia.android.usermy2n.network.authentication

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitBuilder

/**
 * Authentication API provider: a client without token or cache, only the shared error interceptor.
 */
class AuthenticationApiProvider(
    private val apiErrorInterceptor: ApiErrorInterceptor,
    context: Context,
    apiLogger: ApiLogger,
) : ApiProvider<AuthenticationApi, BaseUrlComparatorSchema>(context, apiLogger) {

    /**
     * Each call builds a fresh client and Retrofit instance; baseUrl is the only field read from
     * providerParams.
     */
    override fun createApi(providerParams: ApiProviderParams): AuthenticationApi = getApi(
        getRetrofit(
            // the request body holds the password: log request lines only
            getOkHttpClientBuilder(apiLogger, logBody = false).addInterceptor(apiErrorInterceptor).build(),
            getRetrofitBuilder(providerParams.baseUrl)
        ),
        AuthenticationApi::class.java
    )
}
