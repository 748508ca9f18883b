/*
 * Contract for reading the Bluetooth state of the current user's sites from the given API base
 * URL.
 */
package cz.ixnenia.android.usermy2n.uc

import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo

import io.reactivex.rxjava3.core.Single

interface GetLatestSitesBtStateUseCase {
    operator fun invoke(apiUrl: String): Single<List<SiteWithBtInfo>>
}
