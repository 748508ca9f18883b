/*
 * Declares the lookup of one site's OnlineAccess, which may complete empty.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.OnlineAccess
import io.reactivex.rxjava3.core.Maybe

interface GetUserOnlineAccessByApiIdUseCase {
    operator fun invoke(my2nUserId: Long, siteId: Long): Maybe<OnlineAccess>
}
