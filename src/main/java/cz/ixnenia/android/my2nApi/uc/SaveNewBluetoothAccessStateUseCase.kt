/*
 * Contract for saving the outcome of a Bluetooth site update for one my2n user.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface SaveNewBluetoothAccessStateUseCase {

    operator fun invoke(
        my2nUserId: Long,
        updateBluetoothSitesResult: UpdateBluetoothSitesResult,
    ): Completable

}
