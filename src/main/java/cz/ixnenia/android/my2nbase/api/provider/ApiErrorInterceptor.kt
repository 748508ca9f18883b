/*
 * Passes every response through unchanged, reporting any HTTP status of 400 or above to the event
 * consumer as an ApiError; transport failures throw from proceed and are never reported here.
 */
package cz.ixnenia.android.my2nbase.api.provider

import cz.ixnenia.android.my2nbase.event.Event
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ApiErrorInterceptor(
    private val eventConsumer: (Event) -> Unit
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)

        val resCode = originalResponse.code

        // Both 4xx and 5xx codes match, e.g. 404 or 503.
        if (resCode >= 400) {
            eventConsumer.invoke(Event.ApiError(resCode))
        }

        return originalResponse
    }
}
