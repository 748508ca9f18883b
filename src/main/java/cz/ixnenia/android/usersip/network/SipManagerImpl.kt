/*
 * Fetches a SIP user's phonebook, device info and proxy configuration over Retrofit with HTTP
 * Digest authentication, and turns each HTTP response into an RxJava Single that either emits the
 * body or fails with a My2nUserError. Each public call builds a new client from the given
 * credentials through getApi, wraps the request with debug and error logging, then passes the raw
 * Response through handleErrors or handleCachedResponse. No state is shared between calls, because
 * the digest cache and the client are created per call. The phonebook result is also tagged with
 * its cache type.
 */
package cz.ixnenia.android.usersip.network

import android.content.Context

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.squareup.moshi.Moshi

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.api.getCachedResponseType
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.event.Event
import cz.ixnenia.android.my2nbase.network.getApi
import cz.ixnenia.android.my2nbase.network.getOkHttpClientBuilder
import cz.ixnenia.android.my2nbase.network.getRetrofit
import cz.ixnenia.android.my2nbase.network.getRetrofitCache
import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.dto.DeviceResponse
import cz.ixnenia.android.usersip.network.dto.PhonebookResponse
import cz.ixnenia.android.usersip.network.dto.ProxyConfigResponse

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal class SipManagerImpl(
	private val context: Context,
	private val eventConsumer: (Event) -> Unit,
	private val apiLogger: ApiLogger
) : SipManager {

	/**
	 * Timeouts are in seconds and are applied by setDefaultTimeout; the two status codes are
	 * matched before any error body is read.
	 */
	companion object {
		/** Network request timeout */
		private const val NETWORK_REQUEST_TIMEOUT = 20L

		/** Network connect timeout */
		private const val NETWORK_CONNECT_TIMEOUT = 5L

		/** Unauthorized request */
		private const val UNAUTHORIZED = 401

		/** Device migrated */
		private const val DEVICE_MIGRATED = 403

		/** Tag for logs */
		private const val TAG = "SipManager"
	}

	/**
	 * Create a instance implementing [HipmcApi]
	 */
	private fun getApi(loginCredentials: SipUserCredentials, moshi: Moshi? = null): HipmcApi {
		// With no Moshi given, the factory uses a default Moshi instance.
		val moshiConverterFactory = if (moshi != null)
			MoshiConverterFactory.create(moshi)
		else
			MoshiConverterFactory.create()

		// Resolves to the overload taking a MoshiConverterFactory, so this is not recursion.
		return getApi(loginCredentials, moshiConverterFactory)
	}

	/**
	 * Create a instance implementing [HipmcApi]
	 */
	private fun getApi(
		loginCredentials: SipUserCredentials,
		moshiConverterFactory: MoshiConverterFactory
	): HipmcApi {
		val clientBuilder = getOkHttpClientBuilder(apiLogger)
		// The same map goes to both the decorator and the interceptor, so a digest header worked
		// out after a 401 challenge can be reused for later requests on this client; since the map
		// is new on every call, nothing carries over between clients.
		val authCache = ConcurrentHashMap<String, CachingAuthenticator>()
		val authenticator = DigestAuthenticator(
			Credentials(loginCredentials.username, loginCredentials.password)
		)

		// The context's Retrofit cache is attached so responses can be served from or stored in
		// the HTTP cache.
		clientBuilder
			.cache(context.getRetrofitCache())
			.authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
			.addInterceptor(AuthenticationCacheInterceptor(authCache))
			.addInterceptor(ApiErrorInterceptor(eventConsumer))

		// Connect gets 5 s, read and write 20 s each.
		setDefaultTimeout(clientBuilder)

		val client = clientBuilder.build()
		val retrofitBuilder = Retrofit.Builder()
			.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
			.baseUrl(loginCredentials.url)
			.addConverterFactory(moshiConverterFactory)

		return getApi(getRetrofit(client, retrofitBuilder), HipmcApi::class.java)
	}

	/**
	 * Set the default timeouts. If a request needs longer use this for desired
	 * operation.
	 */
	private fun setDefaultTimeout(clientBuilder: OkHttpClient.Builder) {
		clientBuilder
			.connectTimeout(NETWORK_CONNECT_TIMEOUT, TimeUnit.SECONDS)
			.readTimeout(NETWORK_REQUEST_TIMEOUT, TimeUnit.SECONDS)
			.writeTimeout(NETWORK_REQUEST_TIMEOUT, TimeUnit.SECONDS)
	}

	override fun getContacts(loginCredentials: SipUserCredentials):
		Single<CachedResponse<PhonebookResponse>> {

		// The request runs only on subscribe. The outer doOnError logs transport or conversion
		// failures, the inner one logs failures mapped from an HTTP status.
		return getApi(loginCredentials).getContacts()
			.doOnSubscribe { apiLogger.logDebug(TAG, "Requesting SIP user device phonebook...") }
			.doOnSuccess { apiLogger.logDebug(TAG, "Done requesting SIP user device phonebook.") }
			.doOnError { apiLogger.logError(TAG, "Failed to request SIP user device phonebook.",it) }
			.flatMap { handleCachedResponse(it)
				.doOnSuccess { apiLogger.logDebug(TAG, "Successfully obtained SIP user device phonebook.") }
				.doOnError { apiLogger.logError(TAG, "Obtained error response instead of SIP user device phonebook.", it)}
			}
	}

	/**
	 * Same chain as getContacts, but the body is returned without a cache type.
	 */
	override fun getDevice(loginCredentials: SipUserCredentials): Single<DeviceResponse> {
		return getApi(loginCredentials).getDevice()
			.doOnSubscribe { apiLogger.logDebug(TAG, "Requesting SIP user device info...") }
			.doOnSuccess { apiLogger.logDebug(TAG, "Done requesting SIP user device info.") }
			.doOnError { apiLogger.logError(TAG, "Failed to request SIP user device info.",it) }
			.flatMap { handleErrors(it)
				.doOnSuccess { apiLogger.logDebug(TAG, "Successfully obtained SIP user device info.") }
				.doOnError { apiLogger.logError(TAG, "Obtained error response instead of SIP user device info.", it)}
			}
	}

	/**
	 * Same chain as getDevice, for the configuration endpoint.
	 */
	override fun getProxyConfig(loginCredentials: SipUserCredentials): Single<ProxyConfigResponse> {
		return getApi(loginCredentials).getConfiguration()
			.doOnSubscribe { apiLogger.logDebug(TAG, "Requesting SIP user proxy configuration...") }
			.doOnSuccess { apiLogger.logDebug(TAG, "Done requesting SIP user proxy configuration.") }
			.doOnError { apiLogger.logError(TAG, "Failed to request SIP user proxy configuration...",it) }
			.flatMap { handleErrors(it)
				.doOnSuccess { apiLogger.logDebug(TAG, "Successfully obtained SIP user proxy configuration.") }
				.doOnError { apiLogger.logError(TAG, "Obtained error instead of SIP user proxy configuration.", it)}
			}
	}

	/**
	 * Takes response - success and error ones and maps them properly
	 * So Response -> Single [T] or Throwable [My2nUserError]
	 */
	private fun <T> handleErrors(response: Response<T>): Single<T> {
		// isSuccessful covers 2xx codes; a 2xx with no body, such as a 204, becomes a GENERAL
		// error.
		return if (response.isSuccessful) {
			response
				.body()?.let { Single.just(it) }
				?: Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
		} else when (response.code()) {
			// 401 maps to UNAUTHORIZED and 403 to DEVICE_MIGRATED without reading the error body.
			UNAUTHORIZED -> Single.error(My2nUserError(My2nUserError.LoginError.UNAUTHORIZED))
			DEVICE_MIGRATED -> Single.error(My2nUserError(My2nUserError.LoginError.DEVICE_MIGRATED))
			else -> response.errorBody()?.string()?.let { errorSet ->
				try {
					// For other codes, a body like {"messageCode": 12} gives getByValue(12); a
					// non-JSON body or a missing key throws JSONException and gives GENERAL, as
					// does an absent error body. Calling string() consumes the body, so it can be
					// read only once.
					val jsonObject = JSONObject(errorSet)
					Single.error(My2nUserError(My2nUserError.LoginError.getByValue(jsonObject.getInt("messageCode"))))
				} catch (e: JSONException) {
					Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
				}
			} ?: Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
		}
	}

	/**
	 * Same as [handleErrors], but wraps a successful body in [CachedResponse]
	 * together with its cache type
	 */
	private fun <T : Any> handleCachedResponse(response: Response<T>): Single<CachedResponse<T>> {
		return if (response.isSuccessful) {
			response
				.body()?.let {
					// The cache type is read from the same Response before the body is wrapped.
					val type = response.getCachedResponseType()
					Single.just(CachedResponse(it, type))
				}
				?: Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
		} else when (response.code()) {
			// Error mapping matches handleErrors exactly, so changes to one must be made in both.
			UNAUTHORIZED -> Single.error(My2nUserError(My2nUserError.LoginError.UNAUTHORIZED))
			DEVICE_MIGRATED -> Single.error(My2nUserError(My2nUserError.LoginError.DEVICE_MIGRATED))
			else -> response.errorBody()?.string()?.let { errorSet ->
				try {
					val jsonObject = JSONObject(errorSet)
					Single.error(My2nUserError(My2nUserError.LoginError.getByValue(jsonObject.getInt("messageCode"))))
				} catch (e: JSONException) {
					Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
				}
			} ?: Single.error(My2nUserError(My2nUserError.LoginError.GENERAL))
		}
	}
}
