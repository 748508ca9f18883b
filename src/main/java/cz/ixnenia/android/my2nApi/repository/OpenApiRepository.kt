/*
 * Declares where the list of supported devices for an API URL comes from, emitted once as a cached
 * response.
 */
package cz.ixnenia.android.my2nApi.repository

import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nbase.type.CachedResponse

import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

interface OpenApiRepository {
    @Throws(MalformedURLException::class)
    fun getSupportedDevices(apiUrl: String): Single<CachedResponse<List<SupportedDevice>>>
}
