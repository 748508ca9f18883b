package cz.ixnenia.android.my2nbase.extensions

import android.content.Context
import cz.ixnenia.android.my2nbase.network.getRetrofitCache

/**
 * Tries to delete [Response] from Cache, based on [endpointUrl] and executes callback [onSuccess].
 */
fun Context.invalidateCacheForEndpoint(endpointUrl: String, onSuccess: () -> Unit) {
    val cache = getRetrofitCache()

    val urlIterator = cache.urls()
    while (urlIterator.hasNext()) {
        val url = urlIterator.next()

        // This is a prefix match, so longer paths under endpointUrl are removed too.
        if (url.startsWith(endpointUrl)) {
            urlIterator.remove()
            // Runs once per removed entry: never if nothing matches, and several times if several
            // do.
            onSuccess()
        }
    }
    cache.close()
}
