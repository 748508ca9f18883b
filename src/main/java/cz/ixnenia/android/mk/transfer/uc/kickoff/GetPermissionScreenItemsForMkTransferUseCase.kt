/*
 * Contract supplying the permission info shown on the MK transfer permission screen.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single

interface GetPermissionScreenItemsForMkTransferUseCase {
    operator fun invoke(): Single<MkPermissionInfo>
}
