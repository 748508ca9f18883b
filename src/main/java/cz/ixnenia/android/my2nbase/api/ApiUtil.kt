/*
 * Turns Retrofit responses into Rx Singles of CachedResponse, tagging each one as cached or new. A
 * successful response with a body emits that body, either as is or mapped. A null body, or a
 * mapper that returns null, gives IllegalStateException. Any non-2xx response gives HttpException.
 */
package cz.ixnenia.android.my2nbase.api

import android.util.Log
import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.my2nbase.type.CachedResponseType
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import retrofit2.Response

private const val TAG = "ApiUtil"

fun <T : Any> Response<T>.mapCachedResponse(): Single<CachedResponse<T>> = if (isSuccessful) {
    val cachedResponseType = getCachedResponseType()
    body().let {
        if (it != null) {
            Single.just(CachedResponse(it, cachedResponseType))
        } else {
            Single.error(IllegalStateException("Cached response body is null"))
        }
    }
} else {
    Single.error(HttpException(this))
}

fun <T, U : Any> Response<T>.mapCachedResponse(successMapper: (value: T) -> U): Single<CachedResponse<U>> =
    if (isSuccessful) {
        val cachedResponseType = getCachedResponseType()
        body().let {
            // A mapper that returns null is treated like a null body, so the Single errors instead
            // of emitting.
            val responseBody = it?.let { successMapper(it) }

            if (responseBody != null) {
                Single.just(CachedResponse(responseBody, cachedResponseType))
            } else {
                Single.error(IllegalStateException("Cached response body is null"))
            }
        }
    } else {
        Single.error(HttpException(this))
    }

fun <T> Response<T>.getCachedResponseType(): CachedResponseType {
    // The tag depends only on the raw OkHttp network response. A 304 there means the server
    // confirmed the stored copy, so the response counts as CACHED. A 200, or a null
    // networkResponse when OkHttp answered without the network, counts as NEW.
    val cacheResponse = raw().networkResponse
    val url = raw().request.url
    return if (cacheResponse != null && cacheResponse.code == 304) {
        Log.d(TAG, "Response of url $url is cached")
        CachedResponseType.CACHED
    } else {
        Log.d(TAG, "Response of url $url is new")
        CachedResponseType.NEW
    }
}
