/*
 * Looks up a stored site by user ID and site ID and turns it into OnlineAccess.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.repository.SiteRepository
import cz.ixnenia.android.my2nApi.model.OnlineAccess
import cz.ixnenia.android.my2nApi.model.toOnlineAccess
import io.reactivex.rxjava3.core.Maybe

class GetUserOnlineAccessByApiIdHandler constructor(
    private val siteRepository: SiteRepository
) : GetUserOnlineAccessByApiIdUseCase {

    /**
     * getSite yields a Maybe, so a missing site completes empty and toOnlineAccess is never
     * called.
     */
    override fun invoke(my2nUserId: Long, siteId: Long): Maybe<OnlineAccess> =
        siteRepository.getSite(my2nUserId, siteId).map { it.toOnlineAccess() }
}
