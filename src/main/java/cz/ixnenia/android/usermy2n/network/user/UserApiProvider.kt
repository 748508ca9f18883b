/*
 * Adapts getUserApi to the ApiProvider base. It holds the repository, error interceptor and
 * authenticator so that each createApi call can build a client for the base URL in the given
 * params.
 */
package cz.ixnenia.android.usermy2n.network.user

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository

class UserApiProvider(
    private val authenticationApiRepository: AuthenticationApiRepository,
    private val apiErrorInterceptor: ApiErrorInterceptor,
    private val tokenAuthenticator: UserAuthenticator,
    context: Context,
    apiLogger: ApiLogger
) : ApiProvider<UserApi, BaseUrlComparatorSchema>(context, apiLogger) {

    /**
     * Each call builds a new OkHttp client and Retrofit instance; context and apiLogger are the
     * values passed to the base class.
     */
    override fun createApi(providerParams: ApiProviderParams): UserApi =
        getUserApi(context, providerParams.baseUrl, authenticationApiRepository, tokenAuthenticator,
            apiErrorInterceptor, apiLogger)

}
