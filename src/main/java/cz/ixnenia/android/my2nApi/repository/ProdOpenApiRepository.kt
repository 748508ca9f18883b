/*
 * Fetches the list of supported devices from the API at a given URL and maps it to domain objects.
 * OpenApiProvider supplies an API instance for that URL, which is queried with the query parameter
 * for the screen density. The network items are converted by toDto inside the cached response, and
 * the outcome is logged under TAG.
 */
package cz.ixnenia.android.my2nApi.repository

import android.content.Context

import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nApi.network.OpenApiProvider
import cz.ixnenia.android.my2nApi.network.model.response.SupportedDevicesResponseItem
import cz.ixnenia.android.my2nApi.network.model.response.toDto
import cz.ixnenia.android.my2nbase.api.mapCachedResponse
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.extensions.screenDensity
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.CachedResponse

import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

class ProdOpenApiRepository(
    private val context: Context,
    private val openApiProvider: OpenApiProvider,
    private val unifyLogger: UnifyLogger,
) : OpenApiRepository {

    @Throws(MalformedURLException::class)
    override fun getSupportedDevices(apiUrl: String): Single<CachedResponse<List<SupportedDevice>>> =
        openApiProvider.provideApi(
            ApiProviderParams.UrlParams(apiUrl),
            BaseUrlComparatorSchema(apiUrl),
        ).getSupportedDevices(context.screenDensity.queryParameter)
            .flatMap { it.mapCachedResponse(List<SupportedDevicesResponseItem>::toDto) }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Success getting supported devices") }
            .doOnError { unifyLogger.logError(TAG, "Error getting supported devices", it) }

    companion object {
        private const val TAG = "ProdOpenApiRepository"
    }
}
