/*
 * Contract for removing all stored Bluetooth site accesses of one user, identified by its database
 * id and API URL.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface RemoveAllBluetoothAccessesOfUserUseCase {

    operator fun invoke(userDbId: Long, apiUrl: String): Completable

}
