/*
 * Refreshes the saved Bluetooth access state of a My2n user's sites. It assembles two sources: the
 * user's saved sites from SiteRepository, and the latest per-site Bluetooth state that My2nManager
 * fetches from apiUrl. Both are handed, unsubscribed, to the compare use case, and its result is
 * passed with the user id to the save use case. Each source carries logging hooks for subscribe,
 * success and error, so the log shows which side ran and which side failed.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.repository.SiteRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager

import io.reactivex.rxjava3.core.Completable

import java.net.MalformedURLException

class UpdateBluetoothSitesHandler(
    private val siteRepository: SiteRepository,
    private val my2nManager: My2nManager,
    private val unifyLogger: UnifyLogger,
    private val compareSavedAndUpdatedBluetoothAccessStateUseCase:
        CompareSavedAndUpdatedBluetoothAccessStateUseCase,
    private val saveNewBluetoothAccessStateUseCase: SaveNewBluetoothAccessStateUseCase,
) : UpdateBluetoothSitesUseCase {
    @Throws(MalformedURLException::class)
    override fun invoke(my2nUserId: Long, apiUrl: String): Completable {
        unifyLogger.logDebug(
            TAG,
            "invoke my2nUserId: $my2nUserId, apiUrl: $apiUrl",
        )

        // firstOrError takes only the currently saved list from the site stream, so this Single
        // completes instead of following later changes. If the stream ends without emitting, the
        // Single fails with NoSuchElementException.
        val existingMy2nUserSitesSingle =
            siteRepository.getMy2nUserSites(my2nUserId).firstOrError()
                .doOnSubscribe {
                    unifyLogger.logDebug(
                        TAG,
                        "existingMy2nUserSitesSingle subscribed",
                    )
                }
                .doOnSuccess {
                    unifyLogger.logDebug(
                        TAG,
                        "existingMy2nUserSitesSingle success: ${
                            it.joinToString { it.siteId.toString() }
                        }",
                    )
                }
                .doOnError {
                    unifyLogger.logError(
                        TAG,
                        "existingMy2nUserSitesSingle error",
                        it,
                    )
                }

        val bluetoothStatusResponses =
            my2nManager.getLatestSitesBtState(apiUrl)
                .doOnSubscribe {
                    unifyLogger.logDebug(
                        TAG,
                        "bluetoothStatusResponses subscribed",
                    )
                }.doOnSuccess {
                    unifyLogger.logDebug(
                        TAG,
                        "bluetoothStatusResponses success: ${
                            it.joinToString { "${it.siteId} ${it.enabled}, " }
                        }",
                    )
                }
                .doOnError {
                    unifyLogger.logError(
                        TAG,
                        "bluetoothStatusResponses error",
                        it,
                    )
                }

        // The compare use case receives both Singles as they are, so it decides when and how they
        // are subscribed. Whatever it emits is saved for my2nUserId, and the returned Completable
        // ends only when that saving completes.
        return compareSavedAndUpdatedBluetoothAccessStateUseCase(
            existingMy2nUserSitesSingle,
            bluetoothStatusResponses,
        )
            .flatMapCompletable {
                saveNewBluetoothAccessStateUseCase(
                    my2nUserId,
                    it,
                )
            }
    }

    companion object {
        private const val TAG = "UpdateBluetoothSitesHandler"
    }
}
