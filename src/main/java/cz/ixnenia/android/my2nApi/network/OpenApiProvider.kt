/*
 * Connects OpenApi to the shared ApiProvider, which calls createApi with provider parameters; each
 * call builds a new OpenApi client for the given base URL, using the provider's context and
 * logger.
 */
package cz.ixnenia.android.my2nApi.network

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema

class OpenApiProvider(context: Context, apiLogger: ApiLogger) :
    ApiProvider<OpenApi, BaseUrlComparatorSchema>(context, apiLogger) {
    override fun createApi(providerParams: ApiProviderParams): OpenApi {
        return getOpenApi(context, providerParams.baseUrl, apiLogger)
    }
}
