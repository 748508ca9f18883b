/*
 * Contract for observing the online access entries of one My2n user by user id.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.OnlineAccess
import io.reactivex.rxjava3.core.Observable

interface GetOnlineAccessListUseCase {

    operator fun invoke(my2nUserId: Long): Observable<List<OnlineAccess>>

}
