/*
 * Builds the Bluetooth state of each site the current user belongs to. It fetches the user info
 * once, then requests the BT status for every site of every company and gathers the successful
 * answers into one list. A failed site request is logged and dropped, so the list can be shorter
 * than the number of sites. Only a failure of the user info request fails the whole Single.
 */
package cz.ixnenia.android.usermy2n.uc

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse
import cz.ixnenia.android.usermy2n.network.user.model.user.UserInfoCompany
import cz.ixnenia.android.usermy2n.network.user.model.user.UserInfoSite
import cz.ixnenia.android.usermy2n.repository.user.UserApiRepository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class GetLatestSitesBtStateHandler(
    private val userApiRepository: UserApiRepository,
    private val unifyLogger: UnifyLogger,
) : GetLatestSitesBtStateUseCase {

    override operator fun invoke(apiUrl: String): Single<List<SiteWithBtInfo>> =
        userApiRepository.getCurrentUserInfo(apiUrl)
            .flatMap { currentUserReponse ->
                getBtStatusForAllSitesSingle(currentUserReponse, apiUrl)
            }

    /**
     * One request is made per company and site pair, for example two companies with 3 and 2 sites
     * give 5 requests, and if one fails the list holds 4 entries. With no companies or no sites,
     * the result is an empty list.
     */
    private fun getBtStatusForAllSitesSingle(
        currentUserReponse: CurrentUserResponse,
        apiUrl: String,
    ) = currentUserReponse.companies
        .flatMap { company ->
            company.sites.map { site ->
                getBtStatusForCompanyAndSiteSingle(apiUrl, site, company)
            }
        }
        .let { Observable.fromIterable(it) }
        // sites whose BT status request fails are skipped
        .flatMapMaybe {
            // onErrorComplete turns a failed Single into an empty Maybe. flatMapMaybe subscribes
            // to every request without a limit, so entries are added in the order the answers
            // complete, not in company and site order.
            it.onErrorComplete()
        }
        .collectInto(arrayListOf<SiteWithBtInfo>()) { bluetoothStatusResponses, response ->
            bluetoothStatusResponses.add(response)
        }

    private fun getBtStatusForCompanyAndSiteSingle(
        apiUrl: String,
        userInfoSite: UserInfoSite,
        userInfoCompany: UserInfoCompany,
    ): Single<SiteWithBtInfo> {
        val companyId = userInfoCompany.id
        val siteId = userInfoSite.id

        // The error is logged here, before onErrorComplete in the caller discards it, so a skipped
        // site still shows in the logs.
        return userApiRepository.getCurrentUserBtStatus(apiUrl, siteId, companyId)
            .doOnError {
                unifyLogger.logError(
                    TAG,
                    "Received error for request of BT status of current user for: companyId: $companyId, siteId: $siteId.",
                    it
                )
            }.map {
                // The ids and names come from the user info; only authIdHash and enabled come from
                // the status response.
                SiteWithBtInfo(
                    siteId = siteId,
                    siteName = userInfoSite.name,
                    companyId = companyId,
                    companyName = userInfoCompany.name,
                    authIdHash = it.authIdHash,
                    enabled = it.enabled,
                )
            }
    }

    companion object {
        private const val TAG = "GetLatestSitesBtStateHandler"
    }
}
