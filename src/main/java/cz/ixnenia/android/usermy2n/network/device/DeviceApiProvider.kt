/*
 * Lets the generic ApiProvider base class obtain DeviceApi instances, building each one from the
 * provider parameters' base URL plus the interceptor, context and logger held here.
 */
package cz.ixnenia.android.usermy2n.network.device

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema

/**
 * Device API provider.
 */
class DeviceApiProvider(
    private val apiErrorInterceptor: ApiErrorInterceptor,
    context: Context,
    apiLogger: ApiLogger,
) : ApiProvider<DeviceApi, BaseUrlComparatorSchema>(context, apiLogger) {

    /**
     * Only baseUrl is read from providerParams; every call builds a new client stack through
     * getDeviceApi.
     */
    override fun createApi(providerParams: ApiProviderParams): DeviceApi {
        return getDeviceApi(
            context = context,
            apiBaseUrl = providerParams.baseUrl,
            apiErrorInterceptor = apiErrorInterceptor,
            apiLogger = apiLogger,
        )
    }
}
