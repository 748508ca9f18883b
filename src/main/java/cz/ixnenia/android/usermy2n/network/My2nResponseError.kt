/*
 * Turns Retrofit responses into RxJava Singles that emit a successful non-null body and fail with
 * a My2nResponseError otherwise. HTTP status codes are checked first. When none of them matches,
 * the JSON error body's messageCode is mapped through getByResponseCode, and a missing or
 * unparseable body falls back to General. handleCachedResponse follows the same path but wraps the
 * body with the cache type from getCachedResponseType, and it has no 429 case.
 */
package cz.ixnenia.android.usermy2n.network

import cz.ixnenia.android.my2nbase.api.getCachedResponseType
import cz.ixnenia.android.my2nbase.type.CachedResponse

import io.reactivex.rxjava3.core.Single

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * Extends Throwable so each case can go straight into Single.error; all cases but TooManyRequests
 * are singletons.
 */
sealed class My2nResponseError : Throwable() {

    object Unauthorized : My2nResponseError()
    object EmailNotConfirmed : My2nResponseError()
    object DeviceDeactivated : My2nResponseError()
    object TrialExpired : My2nResponseError()
    object DeviceLicenceExpired : My2nResponseError()
    object NotFound : My2nResponseError()
    object General : My2nResponseError()
    /**
     * Holds the raw retry-after header text, or null when the header is absent.
     */
    class TooManyRequests(val retryAfter: String?) : My2nResponseError()

    companion object {

        /**
         * Maps a server messageCode to an error: for example, 5 gives DeviceLicenceExpired, while
         * 4 or any other unlisted code gives General.
         */
        fun getByResponseCode(resCode: Int): My2nResponseError {
            when (resCode) {
                1 -> return Unauthorized
                2 -> return DeviceDeactivated
                3 -> return TrialExpired
                5 -> return DeviceLicenceExpired
            }
            return General
        }
    }
}

fun <T> Response<T>.handleErrors(): Single<T> {
    if (this.isSuccessful) {
        val res = this.body()
        // A successful response without a body, such as 204, still fails as General.
        return if (res != null) Single.just(res) else Single.error(My2nResponseError.General)
    } else {
        if (code() == 401) return Single.error(My2nResponseError.Unauthorized)
        if (code() == 403) return Single.error(My2nResponseError.EmailNotConfirmed)
        if (code() == 429) {
            val retryAfter = this.headers()["retry-after"]
            return Single.error(My2nResponseError.TooManyRequests(retryAfter))
        }
        if (code() == 404) return Single.error(My2nResponseError.NotFound)

        // An error body without an integer messageCode makes getInt throw JSONException, which
        // yields General; a null error body skips to the final General.
        errorBody()?.string()?.let {
            try {
                val json = JSONObject(it)
                val rCode = json.getInt("messageCode")
                return Single.error(My2nResponseError.getByResponseCode(rCode))
            } catch (ex: JSONException) {
                return Single.error(My2nResponseError.General)
            }
        }

        return Single.error(My2nResponseError.General)
    }
}

fun <T : Any> Response<T>.handleCachedResponse(): Single<CachedResponse<T>> {
    if (this.isSuccessful) {
        val res = this.body()
        return if (res != null) {
            // The body is paired with the cache type derived from this same response.
            val cachedResponseType = getCachedResponseType()
            Single.just(CachedResponse(res, cachedResponseType))
        } else {
            Single.error(My2nResponseError.General)
        }
    } else {
        if (code() == 401) return Single.error(My2nResponseError.Unauthorized)
        if (code() == 403) return Single.error(My2nResponseError.EmailNotConfirmed)
        // Unlike handleErrors, a 429 here falls through to messageCode parsing, so its retry-after
        // header is not kept.
        if (code() == 404) return Single.error(My2nResponseError.NotFound)

        errorBody()?.string()?.let {
            try {
                val json = JSONObject(it)
                val rCode = json.getInt("messageCode")
                return Single.error(My2nResponseError.getByResponseCode(rCode))
            } catch (ex: JSONException) {
                return Single.error(My2nResponseError.General)
            }
        }

        return Single.error(My2nResponseError.General)
    }
}
