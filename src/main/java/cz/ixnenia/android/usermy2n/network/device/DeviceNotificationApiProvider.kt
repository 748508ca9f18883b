/*
 * Supplies DeviceNotificationApi instances to the ApiProvider base class, building each from the
 * provider parameters' base URL and the interceptor and logger held here.
 */
package cz.ixnenia.android.usermy2n.network.device

import android.content.Context
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.api.provider.ApiProvider
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema

/**
 * DeviceNotification API Provider
 */
class DeviceNotificationApiProvider(
    private val apiErrorInterceptor: ApiErrorInterceptor,
    context: Context,
    apiLogger: ApiLogger,
) : ApiProvider<DeviceNotificationApi, BaseUrlComparatorSchema>(context, apiLogger) {

    /**
     * The Context handed to the base class is not needed here, because getNotificationApi builds
     * its client without a cache.
     */
    override fun createApi(providerParams: ApiProviderParams): DeviceNotificationApi {
        return getNotificationApi(
            apiBaseUrl = providerParams.baseUrl,
            apiLogger = apiLogger,
            apiErrorInterceptor = apiErrorInterceptor
        )
    }
}
