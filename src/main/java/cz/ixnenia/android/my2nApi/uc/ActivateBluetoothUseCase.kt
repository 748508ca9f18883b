/*
 * Contract for activating Bluetooth access on a stored site, completing when done.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface ActivateBluetoothUseCase {
    operator fun invoke(my2nUserId: Long, apiUrl: String, siteDbId: Long): Completable
}
