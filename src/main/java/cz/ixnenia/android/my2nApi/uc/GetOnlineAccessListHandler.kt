/*
 * Turns a user's site list into OnlineAccess models element by element. Because the result is an
 * Observable, a new converted list is emitted each time the repository emits.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.repository.SiteRepository
import cz.ixnenia.android.my2nApi.model.OnlineAccess
import cz.ixnenia.android.my2nApi.model.toOnlineAccess
import io.reactivex.rxjava3.core.Observable

internal class GetOnlineAccessListHandler(
    private val siteRepository: SiteRepository
) : GetOnlineAccessListUseCase {

    override operator fun invoke(my2nUserId: Long): Observable<List<OnlineAccess>> {
        return siteRepository.getMy2nUserSites(my2nUserId).map { siteList ->
            siteList.map { site ->
                site.toOnlineAccess()
            }
        }
    }

}
