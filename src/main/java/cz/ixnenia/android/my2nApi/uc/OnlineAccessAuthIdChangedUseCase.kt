/*
 * Contract for applying a site's new auth id hash, which may be null.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Single

interface OnlineAccessAuthIdChangedUseCase {
    operator fun invoke(
        my2nUserId: Long,
        siteId: Long,
        authIdHash: String?,
    ): Single<Boolean>
}
