/*
 * Always emits the same MkServicePermissionInfo value for the permission screen.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single

internal class GetPermissionScreenItemsForMkTransferHandler : GetPermissionScreenItemsForMkTransferUseCase {

    override fun invoke(): Single<MkPermissionInfo> {
        return Single.just(MkServicePermissionInfo)
    }
}
