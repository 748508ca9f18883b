/*
 * Contract for removing Bluetooth access from a stored site by its database id.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface DeactivateBluetoothUseCase {

    operator fun invoke(apiUrl: String, siteDbId: Long): Completable

}
