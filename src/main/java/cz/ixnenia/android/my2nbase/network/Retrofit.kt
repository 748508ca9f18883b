/*
 * Builds the networking stack: an OkHttp builder derived from one shared lazy client with fixed
 * timeouts and optional logging, and a Retrofit builder using Moshi and RxJava3. Callers get both
 * builders, join them through getRetrofit, then create API interfaces with getApi.
 */
package cz.ixnenia.android.my2nbase.network

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.ixnenia.android.my2nbase.api.ApiLogger

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

private const val CACHE_SIZE_BYTES: Long = 10 * 1024 * 1024 // 10 MB
/**
 * Connect timeout, in seconds as passed below.
 */
private const val NETWORK_CONNECT_TIMEOUT: Long = 5
/**
 * Read and write timeout, also in seconds.
 */
private const val NETWORK_REQUEST_TIMEOUT: Long = 20

fun Context.getRetrofitCache() = Cache(
    directory = this.cacheDir,
    maxSize = CACHE_SIZE_BYTES
)


/**
 * Custom adapters sit between the Date adapter and KotlinJsonAdapterFactory; addLast keeps the
 * reflective factory behind all of them, so explicit adapters are chosen first for their types.
 */
private fun getMoshiBuilder(moshiAdapters: List<AdapterClassPair<*>>): Moshi.Builder {
    return Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .apply {
            moshiAdapters.forEach {
                // The star-projected pair cannot be passed as is; these unchecked casts rely on
                // each pair's adapter and class sharing T.
                @Suppress("UNCHECKED_CAST")
                add(it.clazz as Class<Any>, it.adapter as JsonAdapter<Any>)
            }
        }.addLast(KotlinJsonAdapterFactory())
}

/**
 * Created once on first use; each newBuilder call derives a client that shares its connection pool
 * and dispatcher.
 */
private val baseOkHttpClient by lazy {
    OkHttpClient()
}

private fun buildDefaultHttpLoggingInterceptor(
    apiLogger: ApiLogger,
    logBody: Boolean
): HttpLoggingInterceptor =
    HttpLoggingInterceptor {
        apiLogger.logDebug("OkHttpClient", it)
    }.apply {
        // BODY logs headers and bodies; BASIC logs only request and response lines.
        level = if (logBody) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
    }

/**
 * Connection failures are not silently retried; callers can still add settings to the returned
 * builder before building.
 */
fun getOkHttpClientBuilder(
    apiLogger: ApiLogger,
    logBody: Boolean = true,
    loggingInterceptor: HttpLoggingInterceptor? = buildDefaultHttpLoggingInterceptor(
        apiLogger,
        logBody
    )
): OkHttpClient.Builder =
    baseOkHttpClient.newBuilder().retryOnConnectionFailure(false)
        .connectTimeout(NETWORK_CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(NETWORK_REQUEST_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(NETWORK_REQUEST_TIMEOUT, TimeUnit.SECONDS).apply {
            // Passing null skips logging; as a network interceptor it sees requests as sent over
            // the wire.
            if (loggingInterceptor != null) {
                addNetworkInterceptor(loggingInterceptor)
            }
        }

fun getRetrofitBuilder(
    baseUrl: String,
    moshiAdapters: List<AdapterClassPair<*>> = listOf()
): Retrofit.Builder =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(getMoshiBuilder(moshiAdapters).build()))

fun getRetrofit(
    okHttpClient: OkHttpClient,
    retrofitBuilder: Retrofit.Builder
): Retrofit = retrofitBuilder.client(okHttpClient).build()

fun <T> getApi(
    retrofit: Retrofit,
    cls: Class<T>
): T = retrofit.create(cls)
