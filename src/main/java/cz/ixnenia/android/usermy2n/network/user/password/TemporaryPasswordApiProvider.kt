/*
 * Plugs TemporaryPasswordApi into the shared ApiProvider base class, which holds the context and
 * logger.
 */
package cz.ixnenia.android.usermy2n.network.user.password

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema

class TemporaryPasswordApiProvider(
    context: Context,
    apiLogger: ApiLogger,
) : ApiProvider<TemporaryPasswordApi, BaseUrlComparatorSchema>(context, apiLogger) {

    /**
     * Only the base URL is taken from providerParams, and the logger is the one kept by the base
     * class.
     */
    override fun createApi(providerParams: ApiProviderParams): TemporaryPasswordApi =
        getTemporaryPasswordApi(providerParams.baseUrl, apiLogger)
}
