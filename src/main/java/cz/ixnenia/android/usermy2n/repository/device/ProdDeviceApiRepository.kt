/*
 * Fetches device data over HTTP for the device repository contract. Each call turns the
 * credentials into an HTTP Basic authorization value, gets an API client for the credentials' URL,
 * sends one request, and passes the raw response through a shared response handler. Logging
 * happens at two stages: around the transport request and around the handling of the response. A
 * failure is therefore logged at the stage where it happened. Only the phonebook call keeps cache
 * information in its result.
 */
package cz.ixnenia.android.usermy2n.repository.device

import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import cz.ixnenia.android.usermy2n.network.device.DeviceApi
import cz.ixnenia.android.usermy2n.network.device.DeviceApiProvider
import cz.ixnenia.android.usermy2n.network.handleCachedResponse
import cz.ixnenia.android.usermy2n.network.handleErrors
import cz.ixnenia.android.usermy2n.network.user.model.device.PhonebookResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse

import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

import okhttp3.Credentials

/**
 * Holds no state besides the provider and the logger, so each call looks up a client from the
 * credentials it is given.
 */
internal class ProdDeviceApiRepository(
    private val deviceApiProvider: DeviceApiProvider,
    private val unifyLogger: UnifyLogger
) : DeviceApiRepository {

    @Throws(MalformedURLException::class)
    override fun getDevice(deviceCredentials: My2nDeviceCredentials): Single<SipDeviceResponse> {
        // OkHttp builds a Basic header value from the base64 of username:password; for example,
        // user "a" with password "b" encodes "a:b".
        val basicAuth = Credentials.basic(
            deviceCredentials.username,
            deviceCredentials.password
        )

        // getDeviceApi runs eagerly, so any MalformedURLException is thrown by this method itself,
        // before a Single exists. The hooks before flatMap log only the transport outcome. Errors
        // raised inside flatMap pass downstream without reaching the earlier doOnError, so nothing
        // is logged twice.
        return getDeviceApi(deviceCredentials.url)
            .getDevice(basicAuth)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Requesting device info...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done requesting device info.") }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "Failed to request device info.", throwable)
            }
            .flatMap { response ->
                response.handleErrors()
                    .doOnSuccess {
                        // Reached only when the handler accepts the response; the earlier "Done"
                        // log fires for any delivered response, including error ones.
                        unifyLogger.logDebug(TAG, "Successfully obtained device info.")
                    }
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "Obtained error response instead of device info.",
                            it
                        )
                    }
            }
    }

    @Throws(MalformedURLException::class)
    override fun getDevicePhonebook(
        deviceCredentials: My2nDeviceCredentials
    ): Single<CachedResponse<PhonebookResponse>> {
        val basicAuth = Credentials.basic(
            deviceCredentials.username,
            deviceCredentials.password
        )

        // Follows the same pipeline as getDevice, but handleCachedResponse yields the
        // CachedResponse that the return type declares instead of a bare body.
        return getDeviceApi(deviceCredentials.url)
            .getPhonebook(basicAuth)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Requesting device phonebook...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done requesting device phonebook.") }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "Failed to request device phonebook.", throwable)
            }
            .flatMap { response ->
                response.handleCachedResponse()
                    .doOnSuccess { unifyLogger.logDebug(TAG, "Successfully obtained device phonebook.") }
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "Obtained error response instead of device phonebook.",
                            it
                        )
                    }
            }
    }

    @Throws(MalformedURLException::class)
    override fun getSiteConfig(deviceCredentials: My2nDeviceCredentials): Single<ProxyConfigResponse> {
        val basicAuth = Credentials.basic(
            deviceCredentials.username,
            deviceCredentials.password
        )

        // Uses handleErrors like getDevice, so only the body type differs; its logs call the site
        // config a proxy configuration.
        return getDeviceApi(deviceCredentials.url)
            .getSiteConfig(basicAuth)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Requesting proxy configuration...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done requesting proxy configuration.") }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "Failed to request proxy configuration...", throwable)
            }
            .flatMap { response ->
                response.handleErrors()
                    .doOnSuccess {
                        unifyLogger.logDebug(
                            TAG,
                            "Successfully obtained proxy configuration."
                        )
                    }
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "Obtained error instead of proxy configuration.",
                            it
                        )
                    }
            }
    }

    /**
     * Builds the schema and the URL params from the same string, so the provider receives that URL
     * twice: once as params and once inside the schema.
     */
    @Throws(MalformedURLException::class)
    private fun getDeviceApi(apiUrl: String): DeviceApi {
        val schema = BaseUrlComparatorSchema(apiUrl)
        val params = ApiProviderParams.UrlParams(apiUrl)

        return deviceApiProvider.provideApi(params, schema)
    }

    /**
     * TAG labels every log line this class writes.
     */
    private companion object {
        const val TAG = "ProdDeviceRepository"
    }
}
