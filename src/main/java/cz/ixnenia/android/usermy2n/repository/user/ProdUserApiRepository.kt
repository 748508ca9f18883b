/*
 * Implements the user repository over a remote user API with RxJava types, building an API client
 * from the caller's base URL on each call and wrapping every request in debug and error logging.
 * Most Single-returning calls run in two stages: the transport call, then handleErrors on the raw
 * response, each stage logging its own success and failure. Device listing fetches the first page,
 * works out how many more pages exist from its total count, requests the rest and merges them,
 * keeping only devices whose credentials service is set. The temporary-password change uses a
 * separate API provider, and the class holds no mutable state between calls.
 */
package cz.ixnenia.android.usermy2n.repository.user

import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.network.handleErrors
import cz.ixnenia.android.usermy2n.network.user.UserApi
import cz.ixnenia.android.usermy2n.network.user.UserApiProvider
import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothAccessResponse
import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothStatusResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.DevicesListResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse
import cz.ixnenia.android.usermy2n.network.user.model.password.ChangePasswordRequest
import cz.ixnenia.android.usermy2n.network.user.model.password.ChangeTemporaryPasswordRequest
import cz.ixnenia.android.usermy2n.network.user.model.password.ResetPasswordRequest
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse
import cz.ixnenia.android.usermy2n.network.user.password.TemporaryPasswordApiProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.math.ceil

/**
 * Holds only the two API providers and the logger, so one instance can serve calls aimed at
 * different base URLs.
 */
class ProdUserApiRepository(
    private val userApiProvider: UserApiProvider,
    private val temporaryPasswordApiProvider: TemporaryPasswordApiProvider,
    private val unifyLogger: UnifyLogger
) : UserApiRepository {

    private companion object {

        /**
         * Serves as both the page size sent to the API and the offset step between pages, so page
         * n starts at n * 1000.
         */
        private const val DEVICES_LIMIT_PER_REQUEST = 1000

        private const val TAG = "ProdUserRepository"
    }

    /**
     * Requests page 0 first because its resultsTotal is the only way to know how many further
     * pages to fetch. The devices are filtered per page rather than at the end, so the totals in
     * the log messages count only devices with credentials.
     */
    override fun getAllDevices(authToken: String, apiUrl: String) = getApi(apiUrl).let { api ->
        requestDevicesPage(api, token = authToken).flatMap { initialResponse ->
            val originalFilteredDevices: List<My2nDeviceResponse> = initialResponse.devices
                .filter { it.services.credentials != null }
            // With resultsTotal 2500 this gives ceil(2.5) = 3 pages, so pagesLeft is 2 and pages 1
            // and 2 are requested next.
            val totalPagesAmount: Int = calculateTotalPagesAmount(initialResponse.resultsTotal)
            val pagesLeft = totalPagesAmount - 1
            // Covers a total of 1000 or fewer, where pagesLeft is 0, and a total of 0, where ceil
            // gives 0 pages and pagesLeft is -1. In both cases the first page's filtered list is
            // the whole result.
            if (pagesLeft <= 0) {
                unifyLogger.logDebug(
                    TAG,
                    "All ${originalFilteredDevices.size} devices were obtained for the current user: there are no more response pages left for consumption."
                )
                Single.just(originalFilteredDevices)
            } else {
                unifyLogger.logDebug(
                    TAG,
                    "Initially, ${originalFilteredDevices.size} devices (out of potentially ${initialResponse.resultsTotal}) were obtained for the current user. There are $pagesLeft pages left to be requested..."
                )
                // range(1, pagesLeft) emits page numbers 1 through pagesLeft. flatMapSingle
                // subscribes to these requests without waiting for earlier ones, so pages are
                // appended in the order their responses arrive, which may not be page order. A
                // failure on any page fails the whole Single. scan emits its seed first, so last
                // always has a value and its empty-list default is never returned.
                Observable.range(1, pagesLeft).flatMapSingle { pageNumber ->
                    requestDevicesPage(
                        api,
                        pageNumber,
                        totalPagesAmount,
                        authToken
                    ).map { subsequentResponse ->
                        subsequentResponse.devices.filter { it.services.credentials != null }
                    }
                }.scan(originalFilteredDevices) { accumulator: List<My2nDeviceResponse>, devices: List<My2nDeviceResponse> ->
                    val previousSize = accumulator.size
                    // Copies the accumulator before appending, so each list that scan emits is a
                    // new list and the first page's list is never changed in place.
                    accumulator.toMutableList().also {
                        it.addAll(devices)
                    }.also {
                        unifyLogger.logDebug(
                            TAG,
                            "Added ${it.size - previousSize} more devices to the total obtained for the current user."
                        )
                    }
                }.last(emptyList())
            }
        }
    }

    /**
     * The outer doOnError sits upstream of flatMap, so it logs only failures of the request
     * itself. Errors raised by handleErrors are logged once, by the inner handler.
     */
    override fun getDeviceInfo(
        authToken: String,
        apiUrl: String,
        deviceId: Long
    ): Single<My2nDeviceResponse> = getApi(apiUrl)
        .getDeviceInfo(authToken, deviceId)
        .doOnSubscribe {
            unifyLogger.logDebug(
                TAG,
                "Requesting information of a device..."
            )
        }
        .doOnSuccess {
            unifyLogger.logDebug(
                TAG,
                "Done requesting information of a device."
            )
        }
        .doOnError {
            unifyLogger.logError(
                TAG,
                "Failed to request information of a device.",
                it
            )
        }
        .flatMap { response ->
            response.handleErrors().doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Received response for request of information of a device."
                )
            }.doOnError {
                unifyLogger.logError(
                    TAG,
                    "Received error response for request of information of a device.",
                    it
                )
            }
        }

    /**
     * Rounds the division up so a partial last page still counts. For example, 1000 gives 1 page
     * and 1001 gives 2.
     */
    private fun calculateTotalPagesAmount(totalDevicesAmount: Int): Int =
        ceil(totalDevicesAmount.toFloat() / DEVICES_LIMIT_PER_REQUEST).toInt()

    /**
     * Takes no auth token argument and follows the same two-stage request-then-handleErrors
     * pattern as getDeviceInfo.
     */
    override fun getCurrentUserInfo(apiUrl: String): Single<CurrentUserResponse> =
        getApi(apiUrl).getCurrentUserInfo()
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "Requesting information of current user..."
                )
            }
            .doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Done requesting information of current user."
                )
            }
            .doOnError {
                unifyLogger.logError(
                    TAG,
                    "Failed to request information of current user.",
                    it
                )
            }
            .flatMap { response ->
                response.handleErrors()
                    .doOnSuccess {
                        unifyLogger.logDebug(
                            TAG,
                            "Received response for request of information of current user."
                        )
                    }
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "Received error response for request of information of current user.",
                            it
                        )
                    }
            }

    /**
     * Passes companyId before siteId to the API call, and the IDs appear in every log message so
     * concurrent checks for different sites can be told apart.
     */
    override fun getCurrentUserBtStatus(
        apiUrl: String,
        siteId: Long,
        companyId: Long
    ): Single<BluetoothStatusResponse> =
        getApi(apiUrl).getCurrentUserBtStatus(companyId, siteId).doOnSubscribe {
            unifyLogger.logDebug(
                TAG,
                "Checking BT status of current user for: companyId: $companyId, siteId: $siteId..."
            )
        }.doOnSuccess {
            unifyLogger.logDebug(
                TAG,
                "Done checking BT status of current user for: companyId: $companyId, siteId: $siteId."
            )
        }.doOnError {
            unifyLogger.logError(
                TAG,
                "Failed to check BT status of current user for: companyId: $companyId, siteId: $siteId.",
                it
            )
        }.flatMap { response ->
            response.handleErrors().doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Received response for request of BT status of current user for: companyId: $companyId, siteId: $siteId."
                )
            }.doOnError {
                unifyLogger.logError(
                    TAG,
                    "Received error response for request of BT status of current user for: companyId: $companyId, siteId: $siteId.",
                    it
                )
            }
        }

    /**
     * Passes siteId before companyId to the API call. The response then goes through handleErrors
     * like the other Single-returning requests.
     */
    override fun recreateBluetoothAccess(
        apiUrl: String,
        siteId: Long,
        companyId: Long
    ): Single<BluetoothAccessResponse> =
        getApi(apiUrl).recreateBluetoothAccess(siteId, companyId).doOnSubscribe {
            unifyLogger.logDebug(
                TAG,
                "Recreating BT access of current user for: companyId: $companyId, siteId: $siteId..."
            )
        }.doOnSuccess {
            unifyLogger.logDebug(
                TAG,
                "Done recreating BT access of current user for: companyId: $companyId, siteId: $siteId."
            )
        }.doOnError {
            unifyLogger.logError(
                TAG,
                "Failed to recreate BT access of current user for: companyId: $companyId, siteId: $siteId.",
                it
            )
        }.flatMap { response ->
            response.handleErrors().doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Received response for recreating BT access of current user for: companyId: $companyId, siteId: $siteId."
                )
            }.doOnError {
                unifyLogger.logError(
                    TAG,
                    "Received error response for recreating BT access of current user for: companyId: $companyId, siteId: $siteId.",
                    it
                )
            }
        }

    /**
     * The Completable has no handleErrors stage, so only completion or failure of the request
     * itself is logged. The email address is not written to the log.
     */
    override fun requestPasswordReset(apiUrl: String, email: String): Completable =
        getApi(apiUrl).requestPasswordReset(ResetPasswordRequest.createInstance(email))
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "Requesting password reset..."
                )
            }
            .doOnComplete {
                unifyLogger.logDebug(
                    TAG,
                    "Done requesting password reset."
                )
            }
            .doOnError {
                unifyLogger.logError(
                    TAG,
                    "Failed to request password reset.",
                    it
                )
            }

    /**
     * The reset token goes as a separate argument next to the request body holding the new
     * password. Neither value appears in the log messages.
     */
    override fun changeForgottenPassword(
        apiUrl: String,
        resetPasswordToken: String,
        newPassword: String
    ): Completable =
        getApi(apiUrl).changeForgottenPassword(resetPasswordToken, ChangePasswordRequest(newPassword))
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "Requesting change of forgotten password..."
                )
            }
            .doOnComplete {
                unifyLogger.logDebug(
                    TAG,
                    "Done requesting change of forgotten password."
                )
            }
            .doOnError {
                unifyLogger.logError(
                    TAG,
                    "Failed to request change of forgotten password.",
                    it
                )
            }

    /**
     * Completable, so like the password calls it has only a single logging stage and no response
     * unwrapping.
     */
    override fun deleteBluetoothAccess(
        apiUrl: String,
        siteId: Long,
        companyId: Long
    ): Completable =
        getApi(apiUrl).deleteBluetoothAccess(companyId, siteId).doOnSubscribe {
            unifyLogger.logDebug(
                TAG,
                "Deleting BT access of current user for: companyId: $companyId, siteId: $siteId..."
            )
        }.doOnComplete {
            unifyLogger.logDebug(
                TAG,
                "Done deleting BT access of current user for: companyId: $companyId, siteId: $siteId."
            )
        }.doOnError {
            unifyLogger.logError(
                TAG,
                "Failed to delete BT access of current user for: companyId: $companyId, siteId: $siteId.",
                it
            )
        }

    /**
     * Uses the temporary-password provider instead of getApi, but builds the same URL params and
     * comparator schema from apiUrl, so both providers are configured identically for a given URL.
     */
    override fun changePassword(
        apiUrl: String,
        accessToken: String,
        newPassword: String
    ): Completable =
        temporaryPasswordApiProvider.provideApi(
            createApiCreationParams(apiUrl),
            createSchema(apiUrl)
        ).let {
            it.changeTemporaryPassword(
                accessToken,
                ChangeTemporaryPasswordRequest.createInstance(newPassword)
            )
                .doOnSubscribe {
                    unifyLogger.logDebug(
                        TAG,
                        "Requesting change of temporary password..."
                    )
                }
                .doOnComplete {
                    unifyLogger.logDebug(
                        TAG,
                        "Done requesting change of temporary password."
                    )
                }
                .doOnError {
                    unifyLogger.logError(
                        TAG,
                        "Failed to request change of temporary password.",
                        it
                    )
                }
        }

    /**
     * Builds new params and a new schema from apiUrl on every call. Every public method except
     * changePassword gets its client here.
     */
    private fun getApi(apiUrl: String) =
        userApiProvider.provideApi(createApiCreationParams(apiUrl), createSchema(apiUrl))

    private fun createApiCreationParams(apiUrl: String) = ApiProviderParams.UrlParams(apiUrl)

    private fun createSchema(apiUrl: String) = BaseUrlComparatorSchema(apiUrl)

    /**
     * pageNumber is zero-based and knownTotalPagesAmount stays null for the first request, because
     * the total is only known once that response arrives.
     */
    private fun requestDevicesPage(
        api: UserApi,
        pageNumber: Int = 0,
        knownTotalPagesAmount: Int? = null,
        token: String
    ): Single<DevicesListResponse> {
        // Log labels are one-based. pageNumber 1 with a known total of 3 gives "(page #2/3)", and
        // the first request gives "(page #1)".
        val pageNumberLogText = when (knownTotalPagesAmount) {
            null -> "(page #${pageNumber + 1})"
            else -> "(page #${pageNumber + 1}/$knownTotalPagesAmount)"
        }
        // Sends the fixed limit plus an offset of pageNumber * 1000, so pageNumber 2 asks for
        // items starting at offset 2000.
        return api.getAllDevices(
            token,
            DEVICES_LIMIT_PER_REQUEST,
            pageNumber * DEVICES_LIMIT_PER_REQUEST
        ).doOnSubscribe {
            unifyLogger.logDebug(
                TAG,
                "Requesting all devices of current user $pageNumberLogText..."
            )
        }.doOnSuccess {
            unifyLogger.logDebug(
                TAG,
                "Done requesting all devices of current user $pageNumberLogText."
            )
        }.doOnError {
            unifyLogger.logError(
                TAG,
                "Failed to request all devices of current user $pageNumberLogText.",
                it
            )
        }.flatMap { response ->
            response.handleErrors().doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Received response for request of all devices of current user $pageNumberLogText."
                )
            }.doOnError {
                unifyLogger.logError(
                    TAG,
                    "Received error response for request of all devices of current user $pageNumberLogText.",
                    it
                )
            }
        }
    }
}
